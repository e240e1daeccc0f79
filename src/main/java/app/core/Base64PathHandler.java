/*
 * Serves one HTTP endpoint that takes a URL-safe Base64 query parameter, decodes it to UTF-8 text
 * and passes that text to PlaylistRewriter.fetchPlaylist. The result comes back as an OK response
 * with two added headers. A missing or empty parameter yields BAD_REQUEST, and any exception while
 * decoding or fetching yields INTERNAL_ERROR.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Base64PathHandler extends HttpHandler {
    public Base64PathHandler(int action) {
        super(action);
    }

    @Override
    public final HttpResponse serve(HttpRequest2 httpRequest2) {
        // The request must be a ParsedRequest; any other subtype throws ClassCastException before
        // a response is built.
        ParsedRequest parsedRequest = (ParsedRequest) httpRequest2;

        // Keep only the first value of every query parameter.
        Map<String, String> params = new HashMap<>();
        // Each parameter's list must hold at least one value, since get(0) runs outside the try
        // block below.
        for (String key : (Set<String>) parsedRequest.parameters.keySet()) {
            params.put(key, ((List<String>) parsedRequest.parameters.get(key)).get(0));
        }

        String base64Url = params.get(AppUtils2.decodeText(1514006711, ""));
        // TextUtils.isEmpty covers both an absent parameter, which gives null, and an empty value.
        if (TextUtils.isEmpty(base64Url)) {
            String title = AppUtils2.decodeText(1787498623, "");
            String message = AppUtils2.decodeText(1643461289, "");
            return HttpHandler.newFixedLengthResponse(ErrorCode.BAD_REQUEST, title, message);
        }

        try {
            // URL_SAFE expects '-' and '_' where standard Base64 uses '+' and '/'. Malformed input
            // throws IllegalArgumentException, which the catch turns into INTERNAL_ERROR.
            byte[] decodedBytes = Base64.decode(base64Url, Base64.URL_SAFE);
            String originalUrl = new String(decodedBytes, StandardCharsets.UTF_8);

            String modifiedContent = PlaylistRewriter.fetchPlaylist(originalUrl);

            HttpResponse response = HttpHandler.newFixedLengthResponse(ErrorCode.OK, AppUtils2.decodeText(14429282, ""), modifiedContent);
            // The first added header carries the value "*"; the second pairs two decoded
            // constants.
            response.addHeader(AppUtils2.decodeText(593120180, ""), "*");
            response.addHeader(AppUtils2.decodeText(313181417, ""), AppUtils2.decodeText(1603879919, ""));
            return response;
        } catch (Exception e) {
            String errorTag = AppUtils2.decodeText(1212048573, "");
            String errorMessage = AppUtils2.decodeText(2031077675, "");
            String errorDetail = e.getMessage();

            String title = AppUtils2.decodeText(1787498623, "");
            String message = AppUtils2.decodeText(1558758273, "");
            return HttpHandler.newFixedLengthResponse(ErrorCode.INTERNAL_ERROR, title, message);
        }
    }
}
