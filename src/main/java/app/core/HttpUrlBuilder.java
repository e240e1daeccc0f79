/*
 * Parses and assembles URLs when type is 0. parse fills the scheme, credentials, host, port, path
 * segments, query list and fragment from a string, optionally resolved against a base ar0. build
 * turns those fields into an ar0, and toString renders them back as text. For type 1 the same
 * fields hold a growing array of state specs with matching o02 values, filled by push and counted
 * by port. Each method casts the fields to the types of its own role, so it depends on the
 * constructor having chosen that role.
 */
package app.core;

import android.util.StateSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.ar0;
import app.core.o02;

// Serves two roles chosen by type: a URL builder, or (type 1) a list of state specs with their values.
public final class HttpUrlBuilder {
    public final int type;
    /**
     * Path segment list. It starts as one empty segment, and its last element is the segment that
     * parsing is currently filling.
     */
    public Object pathSegments;
    // encoded username, or the state specs when type is 1
    public Serializable username;
    // encoded password, or the state values when type is 1
    public Serializable password;
	// scheme, or the default state value when type is 1
	public Object scheme;
	/**
	 * Canonical host, or null until parse sets it; build refuses a null host, while toString skips
	 * it.
	 */
	public Object host;
	// port, or the number of states when type is 1
	public int port;
	/**
	 * Flat list alternating names and values, where a null value is a name written without '='; a
	 * null list means no query.
	 */
	public Object queryParams;
	public Object fragment;


	/**
	 * Starts a type 1 list with room for ten entries and adds the given value under
	 * StateSet.WILD_CARD. Because port is 0 at that point, push also makes that value the default.
	 */
	public HttpUrlBuilder(o02 state) {
        type = 1;
        scheme = new o02();
        username = new int[10][];
        password = new o02[10];
		this.push(StateSet.WILD_CARD, state);
	}

	/**
	 * Any type but 1 gets empty credentials, port -1 (use the scheme default) and a single empty
	 * path segment. Type 1 leaves every field unset.
	 */
	public HttpUrlBuilder(int type) {
        this.type = type;
        switch (type) {
            case 1:
                return;
            default:
                {
                    username = "";
                    password = "";
                    port = -1;
                    ArrayList segments = new ArrayList();
                    pathSegments = segments;
                    segments.add("");
                    return;
                }
        }
	}



	/**
	 * Trims surrounding whitespace, then reads the scheme, the authority or the parts inherited
	 * from baseUrl, the path, the query and the fragment in that order, with startPos advancing
	 * past each part. Input without a scheme needs baseUrl to supply one. A bad scheme, port or
	 * host throws IllegalArgumentException.
	 */
	public void parse(ar0 baseUrl, final String input) {
		final ArrayList segments = (ArrayList) pathSegments;

		int startPos = Bytes.skipLeadingWhitespace(0, input.length(), input);
		final int limit = Bytes.skipTrailingWhitespace(startPos, input.length(), input);
		int schemeColonPos = -1;
		final int inputLen = limit - startPos;

		// A scheme needs a letter followed by letters, digits, '+', '-' or '.', ended by ':'. Any
		// other stopping character leaves schemeColonPos at -1, so the input counts as having no
		// scheme.
		if (inputLen >= 2) {
			final char charAtFirst = input.charAt(startPos);
			final boolean isAlpha = (charAtFirst >= 'a' && charAtFirst <= 'z') || (charAtFirst >= 'A' && charAtFirst <= 'Z');

			if (isAlpha) {
				for (int i = startPos + 1; i < limit; i++) {
					final char c = input.charAt(i);
					// The exclusive bounds '{', '[' and ':' are the characters just after 'z', 'Z'
					// and '9'.
					boolean isValid = ('a' <= c && c < '{') || ('A' <= c && c < '[') || ('0' <= c && c < ':') || c == '+' || c == '-' || c == '.';
								
					if (!isValid) {
					    final boolean isColon = (c == ':');
					    if (isColon) {
					        schemeColonPos = i;
					    }
					    break;
					}
				}
			}
		}

		if (schemeColonPos != -1) {
		    final boolean isHttps = StringMatching.startsWith(startPos, input, "https:", true);
		    if (isHttps) {
		        scheme = "https";
		        startPos = startPos + 6;
		    } else {
		        final boolean isHttp = StringMatching.startsWith(startPos, input, "http:", true);
		        if (isHttp) {
		            scheme = "http";
		            startPos = startPos + 5;
		        } else {
		            // The message quotes everything before the colon from index 0, so any leading
		            // whitespace is included.
		            final String sub = input.substring(0, schemeColonPos);
		            Preconditions2.checkNotNullExpressionValue("this as java.lang.String\u2026ing(startIndex, endIndex)", sub);
		            final String ex = "Expected URL scheme 'http' or 'https' but was '" + sub + "'";
		            throw new IllegalArgumentException(ex);
		        }
		    }
		} else {
		    if (baseUrl == null) {
		        // Inputs longer than six characters are shortened with StringHelper.take(6, ...)
		        // plus "..." before being quoted in the message.
		        final boolean isTruncated = input.length() > 6;
		        String remainder;
		        if (isTruncated) {
		            remainder = StringHelper.take(6, input).concat("...");
		        } else {
		            remainder = input;
		        }
		        final String errMsg = MathUtils.concat("Expected URL scheme 'http' or 'https' but no scheme was found for ", remainder);
		        throw new IllegalArgumentException(errMsg);
		    }
		    scheme = baseUrl.Oo0O;
		}


        // Counts the leading slashes, treating backslashes the same way. Two or more mean an
        // authority follows.
        int slashStart = startPos;
        do {
			if (slashStart >= limit) {
				break;
			}
			final char c2 = input.charAt(slashStart);
			if (c2 != '\\' && c2 != '/') {
				break;
			} else {
				slashStart = slashStart + 1;
			}
		} while (true);

		final int slashCount = slashStart - startPos;
		
		boolean hasBaseUrl = false;
		if (baseUrl != null) {
		    hasBaseUrl = Preconditions2.areEqual(baseUrl.Oo0O, (String) scheme);
		}

		// The authority is parsed when there are at least two slashes, or when there is no base or
		// its scheme differs. Otherwise the user info, host, port and path are copied from
		// baseUrl.
		boolean shouldSkipAuth = (slashCount >= 2) || !(hasBaseUrl);
		
		if (!shouldSkipAuth) {
			username = baseUrl.O0oO();
			password = baseUrl.Oo0O();
			host = baseUrl.Ooo0;
			port = baseUrl.O0oO;

			segments.clear();
			segments.addAll(baseUrl.OoO0());

			// The base query is inherited only when nothing follows the scheme or the input starts
			// with '#'. In any other case queryParams keeps its current value unless a '?' part
			// comes later.
			if (startPos == limit || input.charAt(startPos) == '#') {
				final String baseQuery = baseUrl.Ooo0();
				if (baseQuery != null) {
					final String cleanedQuery = Logger2.canonicalize(baseQuery, 0, 0, " \"'<>#", 211);
					queryParams = Logger2.queryToList(cleanedQuery);
				} else {
					queryParams = null;
				}
			}
		} else {
			// Splits the authority at '@', '/', '\\', '?' or '#'. Each '@' closes one piece of
			// user info, and the loop stops at the first other delimiter or at the limit, leaving
			// componentEnd at the end of host and port.
			int idx = startPos + slashCount;
			boolean userHasPassword = false;
			boolean hasUsername = false;
			int componentEnd;
			while (true) {
				componentEnd = Bytes.delimiterOffset(idx, limit, input, "@/\\?#");
				int note = (componentEnd != limit) ? input.charAt(componentEnd) : -1;
				if (note == -1 || note == '#' || note == '/' || note == '\\' || note == '?') {
					break;
				}
				if (note != '@') {
					continue;
				}
				// The first '@' piece is split at its first ':' into username and password. Later
				// pieces are joined with "%40", onto the password once one exists, otherwise onto
				// the username. For example, "a@b:c@host" gives username "a%40b" and password "c".
				if (!userHasPassword) {
					final int colon = Bytes.indexOfChar(input, ':', idx, componentEnd);
					String usernamePart = Logger2.canonicalize(input, idx, colon, " \"':;<=>@[]^`{}|/\\?#", 240);
					if (hasUsername) {
						usernamePart = (String) username + "%40" + usernamePart;
					}
					username = usernamePart;
					if (colon != componentEnd) {
						password = Logger2.canonicalize(input, colon + 1, componentEnd, " \"':;<=>@[]^`{}|/\\?#", 240);
						userHasPassword = true;
					}
					hasUsername = true;
				} else {
					final String pwdPart = Logger2.canonicalize(input, idx, componentEnd, " \"':;<=>@[]^`{}|/\\?#", 240);
					password = (String) password + "%40" + pwdPart;
				}
				idx = componentEnd + 1;
			}

			// find the port colon, skipping over bracketed IPv6 hosts
			int hostEnd = idx;
			while (true) {
				if (hostEnd >= componentEnd) {
					hostEnd = componentEnd;
					break;
				}
				final char ch = input.charAt(hostEnd);
				if (ch == '[') {
					while (++hostEnd < componentEnd && input.charAt(hostEnd) != ']') {
					}
				} else if (ch == ':') {
					break;
				}
				hostEnd = hostEnd + 1;
			}
			// end is the first character after the port colon. It lies before componentEnd only
			// when at least one port character follows, so "host:" on its own takes the
			// default-port branch.
			final int end = hostEnd + 1;

			if (end < componentEnd) {
				final String rawHostPart = Logger2.canonicalizeComponent(idx, hostEnd, 4, input);
				host = AppUtils3.canonicalizeHost(rawHostPart);

				int portNum;
				try {
					// Text that does not parse and ports outside 1 to 65535 both become -1, which
					// is then reported as an invalid port.
					portNum = Integer.parseInt(Logger2.canonicalize(input, end, componentEnd, "", 248));
					if (1 > portNum || portNum >= 65536) {
						portNum = -1;
					}
				} catch (NumberFormatException e) {
					portNum = -1;
				}
				port = portNum;

				if (portNum == -1) {
                    final String original = input.substring(end, componentEnd);
                    Preconditions2.checkNotNullExpressionValue("this as java.lang.String\u2026ing(startIndex, endIndex)", original);
                    final String errorMsg = ("Invalid URL port: \"" + original + "\"").toString();
                    throw new IllegalArgumentException(errorMsg);
				}
			} else {
			    final String rawHostPart = Logger2.canonicalizeComponent(idx, hostEnd, 4, input);
			    host = AppUtils3.canonicalizeHost(rawHostPart);
			    final String schemeVal = (String) scheme;
			    Preconditions2.checkNotNull(schemeVal);

			    // Without an explicit port, http gets 80, https gets 443 and any other scheme gets
			    // -1.
			    final boolean isHttp = schemeVal.equals("http");
			    if (isHttp) {
			        port = 80;
			    } else {
			        final boolean isHttps = schemeVal.equals("https");
			        int resultPort = -1;
			        if (isHttps) {
			            resultPort = 443;
			        }
			        port = resultPort;
			    }
			}
			final String hostStr = (String) host;
			// A null result from AppUtils3.canonicalizeHost is reported as an invalid host,
			// quoting the raw host text.
			if (hostStr == null) {
			    final String rawHostInput = input.substring(idx, hostEnd);
			    Preconditions2.checkNotNullExpressionValue("this as java.lang.String\u2026ing(startIndex, endIndex)", rawHostInput);
			    final String errorMsg = ("Invalid URL host: \"" + rawHostInput + "\"");
			    throw new IllegalArgumentException(errorMsg.toString());
			}
										
			// Path parsing resumes at the delimiter that ended the authority.
			startPos = componentEnd;
		}

		// A path that starts with a slash resets the segments to a single empty one. A relative
		// path only blanks the last segment, so "c" against a base path of a/b gives a/c.
		final int pathEndIndex = Bytes.delimiterOffset(startPos, limit, input, "?#");
		if (startPos != pathEndIndex) {
			final char firstChar = input.charAt(startPos);
			if (!(firstChar == '/' || firstChar == '\\')) {
				segments.set(segments.size() - 1, "");
			} else {
				segments.clear();
				segments.add("");
				startPos += 1;
			}

			int pos = startPos;
			while (pos < pathEndIndex) {
				final int segmentEnd = Bytes.delimiterOffset(pos, pathEndIndex, input, "/\\");
				final boolean hasMoreSegments = segmentEnd < pathEndIndex;
                // Each segment is canonicalized before the dot checks, so encoded forms such as
                // "%2e" count as dots in either case.
                final String canonical = Logger2.canonicalize(input, pos, segmentEnd, " \"<>^`{}|/\\?#", 240);
                if (canonical.equals(".") || canonical.equalsIgnoreCase("%2e")) {
                    // a "." segment is dropped
                } else if (canonical.equals("..") || canonical.equalsIgnoreCase("%2e.")
                        || canonical.equalsIgnoreCase(".%2e") || canonical.equalsIgnoreCase("%2e%2e")) {
                    // ".." removes the last segment. If that segment was empty and others remain,
                    // the new last one is blanked; otherwise an empty one is appended. So [a,b,""]
                    // becomes [a,""], and [""] stays [""], which keeps the path from rising above
                    // the root.
                    final boolean isEmptyLast = ((String) segments.remove(segments.size() - 1)).length() == 0;
                    if (isEmptyLast && !segments.isEmpty()) {
                        segments.set(segments.size() - 1, "");
                    } else {
                        segments.add("");
                    }
                } else {
                    // An empty last segment takes the name; otherwise the name is appended. A
                    // following slash then opens a new empty segment, which renders as a trailing
                    // slash.
                    final boolean isEmptyCurrentSegment = ((CharSequence) ViewUtils.getFromEnd(1, segments)).length() == 0;
                    if (isEmptyCurrentSegment) {
                        segments.set(segments.size() - 1, canonical);
                    } else {
                        segments.add(canonical);
                    }
                    if (hasMoreSegments) {
                        segments.add("");
                    }
                }
                if (hasMoreSegments) {
                    pos = segmentEnd + 1;
                } else {
                    pos = segmentEnd;
                }
			}
		}

		int queryEnd = pathEndIndex;
		// The query runs from after '?' to the next '#' or the limit and replaces any inherited
		// query. The fragment is everything after that '#'.
		final boolean hasQueryPart = pathEndIndex < limit && input.charAt(pathEndIndex) == '?';
		if (hasQueryPart) {
			queryEnd = Bytes.indexOfChar(input, '#', pathEndIndex, limit);
			final String cleaned = Logger2.canonicalize(input, pathEndIndex + 1, queryEnd, " \"'<>#", 208);
			queryParams = Logger2.queryToList(cleaned);
		}
		final boolean isHashSign = queryEnd < limit && input.charAt(queryEnd) == '#';
		if (isHashSign) {
			fragment = Logger2.canonicalize(input, queryEnd + 1, limit, "", 176);
		}
	}

	/**
	 * Replaces the type 1 default and both arrays with fresh ten-slot ones; port is left
	 * unchanged.
	 */
	public void reset() {
        scheme = new o02();
        username = new int[10][];
        password = new o02[10];
	}

    /**
     * Stores the spec and value at index port, growing both arrays by ten when they are full. The
     * value also becomes the default when it is the first entry or its spec is empty, as
     * StateSet.WILD_CARD is. For example, with port 10 and arrays of length 10, both grow to 20
     * and the entry lands at index 10.
     */
    public void push(int[] state, o02 drawable) {
        if (port == 0 || state.length == 0) {
            scheme = drawable;
        }

        if (port >= ((int[][]) username).length) {
            int newLength = port + 10;
            int[][] newStates = new int[newLength][];

            System.arraycopy((int[][]) username, 0, newStates, 0, port);
            username = newStates;
            o02[] newDrawables = new o02[newLength];
            System.arraycopy((o02[]) password, 0, newDrawables, 0, port);
            password = newDrawables;
        }

        ((int[][]) username)[port] = state;
        ((o02[]) password)[port] = drawable;
        port++;
    }

    /**
     * Needs scheme and host, throwing IllegalStateException otherwise. Each text part goes through
     * Logger2.canonicalizeComponent with 7 as the third argument (3 for query items), the port
     * comes from defaultPort, and toString supplies the full text given to ar0.
     */
    public ar0 build() {
        final String scheme = (String) this.scheme;
        if (scheme != null) {
            final String encodedUsername = Logger2.canonicalizeComponent(0, 0, 7, (String) username);
            final String encodedPassword = Logger2.canonicalizeComponent(0, 0, 7, (String) password);
            final String host = (String) this.host;
            if (host != null) {
                final int effectivePort = defaultPort();
                final ArrayList paths = (ArrayList) pathSegments;
                final ArrayList canonicalizedPaths = new ArrayList(CollectionMapper.collectionSizeOrDefault(paths, 10));
                for (final Object element : paths) {
                    final String segment = (String) element;
                    final String canonical = Logger2.canonicalizeComponent(0, 0, 7, segment);
                    canonicalizedPaths.add(canonical);
                }
                final ArrayList canonicalizedQueryItems;
                if (queryParams != null) {
                    final ArrayList items = (ArrayList) queryParams;
                    final ArrayList tempList = new ArrayList(CollectionMapper.collectionSizeOrDefault(items, 10));
                    for (final Object element : items) {
                        final String item = (String) element;
                        final String canonicalItem;
                        // Null entries are the value slots of names without '=' and stay null.
                        if (item != null) {
                            canonicalItem = Logger2.canonicalizeComponent(0, 0, 3, item);
                        } else {
                            canonicalItem = null;
                        }
                        tempList.add(canonicalItem);
                    }
                    canonicalizedQueryItems = tempList;
                } else {
                    canonicalizedQueryItems = null;
                }
                final String fragment = (String) this.fragment;
                final String canonicalFragment;
                if (fragment != null) {
                    canonicalFragment = Logger2.canonicalizeComponent(0, 0, 7, fragment);
                } else {
                    canonicalFragment = null;
                }
                final String urlString = toString();
                return new ar0(scheme, encodedUsername, encodedPassword, host, effectivePort, canonicalizedPaths, canonicalizedQueryItems, canonicalFragment, urlString);
            }
            throw new IllegalStateException("host == null");
        }
        throw new IllegalStateException("scheme == null");
    }

    /**
     * Returns null when the type 1 list holds no entries; otherwise returns a
     * DrawableStateProvider over this builder.
     */
    public DrawableStateProvider pathIterator() {
        int size = port;
        if (size == 0) {
            return null;
        }
        return new DrawableStateProvider(this);
    }

    /**
     * An explicit port takes priority. With port -1, http gives 80, https gives 443 and anything
     * else gives -1. scheme must be non-null here.
     */
    public int defaultPort() {
        int localPort = port;
        if (localPort != -1) {
            return localPort;
        }
        String s = (String) scheme;
        Preconditions2.checkNotNull(s);
        return s.equals("http") ? 80 : s.equals("https") ? 443 : -1;
    }

	@Override
	public String toString() {
	    // Only type 0 renders a URL; any other type falls back to Object's text.
	    if (type != 0) {
	        return super.toString();
	    }

	    StringBuilder sb = new StringBuilder();
	    String schemeValue = (String) scheme;
	    if (schemeValue != null) {
	        sb.append(schemeValue);
	        sb.append("://");
	    } else {
	        sb.append("//");
	    }

	    // User info is written only when it is non-empty, with ':' and the password only when a
	    // password exists, as in "u:p@".
	    if (((String) username).length() > 0 || ((String) password).length() > 0) {
	        sb.append((String) username);
	        if (((String) password).length() > 0) {
	            sb.append(':');
	            sb.append((String) password);
	        }
	        sb.append('@');
	    }

	    String hostValue = (String) host;
	    if (hostValue != null) {
	        // A host containing ':' is wrapped in brackets, as IPv6 literals require.
	        if (StringHelper.containsChar((String) host, ':')) {
	            sb.append('[');
	            sb.append((String) host);
	            sb.append(']');
	        } else {
	            sb.append((String) host);
	        }
	    }

	    // The port is shown only when it differs from the scheme's default. For example, https
	    // with 443 prints nothing, while https with 8443 prints ":8443". Without a scheme, any
	    // port other than -1 is shown.
	    if (port != -1 || scheme != null) {
	        int effectivePort = defaultPort();
	        String s = (String) scheme;
	        if (s != null) {
	            int defaultPortForScheme;
	            if (s.equals("http")) {
	                defaultPortForScheme = 80;
	            } else if (s.equals("https")) {
	                defaultPortForScheme = 443;
	            } else {
	                defaultPortForScheme = -1;
	            }
	            if (effectivePort != defaultPortForScheme) {
	                sb.append(':');
	                sb.append(effectivePort);
	            }
	        } else {
	            sb.append(':');
	            sb.append(effectivePort);
	        }
	    }

	    // Every segment is preceded by '/', so the single empty segment of a new builder renders
	    // as "/".
	    List<String> segs = (List<String>) pathSegments;
	    int segCount = segs.size();
	    for (int i = 0; i < segCount; i++) {
	        sb.append('/');
	        sb.append(segs.get(i));
	    }

	    if (queryParams != null) {
	        sb.append('?');
	        List<String> list = (List<String>) queryParams;
	        int listSize = list.size();
	        // Iterate in steps of 2: name, then value
	        for (int i = 0; i < listSize; i += 2) {
	            // The list is read in pairs, so it must hold an even count; a null value prints
	            // the name without '='.
	            String name = list.get(i);
	            String value = list.get(i + 1);
	            if (i > 0) {
	                sb.append('&');
	            }
	            sb.append(name);
	            if (value != null) {
	                sb.append('=');
	                sb.append(value);
	            }
	        }
	    }

	    if (fragment != null) {
	        sb.append('#');
	        sb.append((String) fragment);
	    }

	    return sb.toString();
	}

}
