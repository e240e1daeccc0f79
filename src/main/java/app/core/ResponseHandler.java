package app.core;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.garbetro.android.mk.Go;

/**
 * Takes the answer of the start's configuration request: a good document becomes the current configuration
 * and is applied on the main thread; anything else (failure, error status, a body that is no document) goes to
 * the configuration's fallback.
 */
public final class ResponseHandler implements SessionController {
    public final ConfigManager configManager;
    public final UpdateHandler updateHandler;
    public final int kind;

    public ResponseHandler(ConfigManager configManager, UpdateHandler updateHandler, int kind) {
        this.configManager = configManager;
        this.updateHandler = updateHandler;
        this.kind = kind;
    }

    @Override
    public void attach(HttpResponse2 response) {
        CmsConfigBean bean = null;
        String json = null;
        try (HttpResponse2 r = response) {
            if (r.isSuccessful() && r.body != null) {
                String text = r.body.string().replace("\ufeff", "").trim();
                json = text.startsWith("{") ? text : Go.decrypt(text).trim();
                if (!json.isEmpty()) {
                    bean = new JsonMapper().fromJson(CmsConfigBean.class, json);
                }
            }
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            stop();
            return;
        }
        configManager.apply(json, bean);
        final CmsConfigBean config = bean;
        ConfigManager.mainHandler.post(() -> updateHandler.applyCmsConfig(config));
    }

    @Override
    public void stop() {
        configManager.loadFallback(updateHandler);
    }
}
