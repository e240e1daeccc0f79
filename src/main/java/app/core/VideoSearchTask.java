/*
 * Turns one HTTP response from a keyword search against one video source into a list of
 * VideoSearchBean and posts it to the Search screen in a ResultRunnable. The body is tried in turn
 * with a JSON parser, then a tag-pattern scan, then a block-pattern scan, and each later parser
 * runs only while results are still empty. baseUrl resolves relative links, and the source item's
 * name is stamped on every bean. Parsing runs on the thread that calls attach; only delivery and
 * stop are posted with runOnUiThread. stop posts IndexedRunnable code 14 with this task.
 */
package app.core;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.data.bean.VideoSearchBean;
import com.garbetro.android.video.play.Search;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class VideoSearchTask implements SessionController {
   public final Search search;
   public final String baseUrl;
   public final CmsConfigBean.VideoSourceItem sourceItem;
   public final String keyword;

   public VideoSearchTask(Search search, String baseUrl, CmsConfigBean.VideoSourceItem sourceItem, String keyword) {
      this.search = search;
      this.baseUrl = baseUrl;
      this.sourceItem = sourceItem;
      this.keyword = keyword;
   }

   @Override
   public final void stop() {
      IndexedRunnable runnable = new IndexedRunnable(14, this);
      this.search.runOnUiThread(runnable);
   }

   @Override
   public final void attach(HttpResponse2 response) {
      HttpBody body = response.body;
      String text;
      // A missing body becomes empty text, which skips all parsing but still delivers an empty
      // list.
      if (body != null) {
         text = body.readString();
      } else {
         text = "";
      }

      // On an unsuccessful response or empty text, this empty list is what reaches the UI.
      ArrayList results = new ArrayList<>();
      boolean successful = response.isSuccessful();
      CmsConfigBean.VideoSourceItem item = this.sourceItem;
      if (successful && !text.isEmpty()) {
         String sourceName = item.getName();
         int searchState = Search.searchState;
         results = new ArrayList<>();
         // The three parsers all read this trimmed text.
         String cleaned = text.replace("", "").trim();
         int start = cleaned.indexOf('{');
         int bracketStart = cleaned.indexOf('[');
         String jsonText;
         // Whichever of '{' or '[' comes first decides the closing character. For "x[1,{}]y", '['
         // is at 1 and '{' at 4, so the cut runs to the last ']' and gives "[1,{}]". For
         // "cb({...})", the leading "cb(" and the trailing ")" are dropped.
         if (start != -1 || bracketStart != -1) {
            int closing;
            if (start != -1 && (bracketStart == -1 || start < bracketStart)) {
               closing = '}';
            } else {
               closing = ']';
               start = bracketStart;
            }

            int end = cleaned.lastIndexOf(closing);
            // If the last closing character comes before start, as in "}x{", jsonText stays empty
            // and the JSON step is skipped.
            if (end > start) {
               jsonText = cleaned.substring(start, end + 1);
            } else {
               jsonText = "";
            }
         } else {
            jsonText = "";
         }

         boolean empty = jsonText.isEmpty();
         String baseUrl = this.baseUrl;
         if (!empty) {
            try {
               JsonReader reader = new JsonReader(new StringReader(jsonText));
               reader.parseMode = 1;
               // A null return means no item list was found, which leaves results empty for the
               // fallbacks.
               JsonArray array = Search.findSearchList(MiscUtils.parseJson(reader));
               if (array != null) {
                  ArrayList elements = array.elements;
                  if (elements.size() > 0) {
                     int size = elements.size();
                     int index = 0;
                     while (index < size) {
                        Object element = elements.get(index);
                        index++;
                        JsonElement node = (JsonElement) element;
                        // Non-object elements and null beans are skipped, so one malformed item
                        // does not drop the others.
                        if (node != null && node instanceof JsonObject) {
                           VideoSearchBean bean = Search.buildSearchBean(node.getAsJsonObject(), baseUrl, sourceName);
                           if (bean != null) {
                              results.add(bean);
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               // not parseable as JSON; the pattern-based parsers below take over
            }
         }

         // The tag scan runs only if JSON produced nothing and the text contains either of two
         // markers.
         if (results.isEmpty() && (cleaned.contains(AppUtils2.decodeText(1869922376, ""))
               || cleaned.contains(AppUtils2.decodeText(1512152705, "")))) {
            ArrayList tagResults = new ArrayList<>();
            try {
               Matcher matcher = Pattern.compile(AppUtils2.decodeText(1091161978, ""), 2).matcher(cleaned);
               while (matcher.find()) {
                  String entry = matcher.group(1);
                  String entryKey = Search.extractField(entry, AppUtils2.decodeText(1510991004, ""));
                  // An entry with an empty key field yields no bean.
                  if (entryKey.isEmpty()) {
                     continue;
                  }

                  String entryText = Search.extractField(entry, AppUtils2.decodeText(1510945253, ""));
                  String entryUrl = Search.resolveUrl(Search.extractField(entry, AppUtils2.decodeText(1513959325, "")), baseUrl);
                  String entryLabel = Search.extractField(entry, AppUtils2.decodeText(1510609197, ""));
                  if (entryLabel.isEmpty()) {
                     // Empty label and value fields fall back to fixed defaults, and the block
                     // scan below uses the same defaults.
                     entryLabel = AppUtils2.decodeText(1513129570, "");
                  }

                  String normalizedValue = Search.normalizeValue(Search.extractField(entry, AppUtils2.decodeText(1513953797, "")));
                  if (normalizedValue.isEmpty()) {
                     normalizedValue = AppUtils2.decodeText(970799984, "");
                  }

                  StringBuilder builder = new StringBuilder();
                  // Each tag group has two substrings removed and is trimmed; non-empty pieces are
                  // joined with a separator, so groups "a", "" and "b" become "a", separator, "b".
                  Matcher tagMatcher = Pattern.compile(AppUtils2.decodeText(2066989494, ""), 2).matcher(entry);
                  while (tagMatcher.find()) {
                     String raw = tagMatcher.group(1);
                     String stripped;
                     if (raw == null) {
                        stripped = "";
                     } else {
                        stripped = raw.replace(AppUtils2.decodeText(841286323, ""), "")
                              .replace(AppUtils2.decodeText(1514010249, ""), "").trim();
                     }

                     String value = stripped.trim();
                     if (!value.isEmpty()) {
                        if (builder.length() > 0) {
                           builder.append(AppUtils2.decodeText(1513887155, ""));
                        }

                        builder.append(value);
                     }
                  }

                  // Beans are collected in tagResults and merged once after the loop, so an
                  // exception stops the scan but keeps the beans built before it.
                  tagResults.add(new VideoSearchBean(entryKey, entryText, entryUrl, builder.toString(), normalizedValue, entryLabel, sourceName));
               }
            } catch (Exception e) {
               // keep the entries parsed so far
            }

            results.addAll(tagResults);
         }

         // The last fallback also runs only when both earlier steps left results empty.
         if (results.isEmpty()) {
            ArrayList patternResults = new ArrayList<>();
            try {
               Matcher blockMatcher = Pattern.compile(AppUtils2.decodeText(1677177317, "")).matcher(cleaned);
               // The field patterns are compiled once and reused for every block.
               Pattern keyPattern = Pattern.compile(AppUtils2.decodeText(1936338324, ""));
               Pattern textPattern = Pattern.compile(AppUtils2.decodeText(2067970046, ""));
               Pattern urlPattern = Pattern.compile(AppUtils2.decodeText(1807747062, ""));
               Pattern detailPattern = Pattern.compile(AppUtils2.decodeText(1372688510, ""));
               Pattern valuePattern = Pattern.compile(AppUtils2.decodeText(459793982, ""));
               Pattern labelPattern = Pattern.compile(AppUtils2.decodeText(206856008, ""));
               while (blockMatcher.find()) {
                  String block = blockMatcher.group();
                  Matcher keyMatcher = keyPattern.matcher(block);
                  // A block without a key match adds nothing. A missing text, URL or detail field
                  // becomes an empty string.
                  if (keyMatcher.find()) {
                     String entryKey = Search.cleanText(keyMatcher.group(1));
                     Matcher textMatcher = textPattern.matcher(block);
                     String entryText;
                     if (textMatcher.find()) {
                        entryText = Search.cleanText(textMatcher.group(1));
                     } else {
                        entryText = "";
                     }

                     Matcher urlMatcher = urlPattern.matcher(block);
                     String rawUrl;
                     if (urlMatcher.find()) {
                        rawUrl = Search.cleanText(urlMatcher.group(1));
                     } else {
                        rawUrl = "";
                     }

                     String entryUrl = Search.resolveUrl(rawUrl, baseUrl);
                     Matcher detailMatcher = detailPattern.matcher(block);
                     String entryDetail;
                     if (detailMatcher.find()) {
                        entryDetail = Search.cleanText(detailMatcher.group(1));
                     } else {
                        entryDetail = "";
                     }

                     Matcher valueMatcher = valuePattern.matcher(block);
                     String normalizedValue;
                     if (valueMatcher.find()) {
                        normalizedValue = Search.normalizeValue(Search.cleanText(valueMatcher.group(1)));
                     } else {
                        normalizedValue = AppUtils2.decodeText(970799984, "");
                     }

                     Matcher labelMatcher = labelPattern.matcher(block);
                     String entryLabel = labelMatcher.find() ? Search.cleanText(labelMatcher.group(1))
                           : AppUtils2.decodeText(1513129570, "");
                     patternResults.add(new VideoSearchBean(entryKey, entryText, entryUrl, entryDetail, normalizedValue, entryLabel, sourceName));
                  }
               }
            } catch (Exception e) {
               // keep the entries parsed so far
            }

            results.addAll(patternResults);
         }
      }

      // The list is delivered in every case, including failure, together with the source item and
      // keyword.
      ResultRunnable runnable = new ResultRunnable(this, results, item, this.keyword, 11);
      this.search.runOnUiThread(runnable);
   }
}
