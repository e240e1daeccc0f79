/*
 * Holds one remote configuration document as an object graph: top-level switches and texts plus
 * nested groups for the home video, learning tools, notice, update, backend and video source list,
 * with every field tagged by a NameAlias key. Most members are plain accessors that store and
 * return values as given, so those getters may return null. The real logic sits in four places.
 * getBannerItems pairs numbered image and click entries from the carousel map. getRemoteApiData
 * folds the separate exam URL and key into the remote API map. isChatEnabled and
 * isOfficialSourceEnabled read free-text switches and treat blank as on.
 */
package com.garbetro.android.data.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.NameAlias;

public class CmsConfigBean {
    @NameAlias("\u8f6e\u64ad\u5f00\u5173")
    private String carouselSwitch;
    /**
     * A single map mixes two kinds of entries: image entries and click-target entries, keyed by
     * two different prefixes followed by the same number. getBannerItems joins them by that
     * number.
     */
    @NameAlias("\u8f6e\u64ad\u56fe\u7247")
    private Map<String, String> carouselImages;
    /**
     * The map is stored exactly as set; readers should go through getRemoteApiData, which may hand
     * back a merged copy instead of this map.
     */
    @NameAlias("\u8fdc\u7a0b\u63a5\u53e3\u6570\u636e")
    private Map<String, String> remoteApiData;
    @NameAlias("urls")
    private List<VideoSourceItem> urls;
    @NameAlias("\u66f4\u65b0\u65e5\u5fd7")
    private String updateLog;
    @NameAlias("\u6613\u5982\u610f\u540e\u53f0")
    private YiruyiBackend yiruyiBackend;
    @NameAlias("cms")
    private String cmsUrl;
    @NameAlias("\u5f3a\u5236\u5173\u95ed")
    private String forceClose;
    @NameAlias("\u5206\u4eab\u8f6f\u4ef6")
    private String shareAppText;
    @NameAlias("\u516c\u544a\u4e8b\u4ef6")
    private NoticeEvent noticeEvent;
    @NameAlias("\u66f4\u65b0\u4e8b\u4ef6")
    private UpdateEvent updateEvent;
    @NameAlias("\u9690\u85cf\u529f\u80fd")
    private String hiddenFeatures;
    @NameAlias("\u5b98\u65b9\u6e90")
    private String officialSource;
    @NameAlias("\u5b98\u65b9QQ\u7fa4")
    private String officialQqGroup;
    /**
     * This value and examApiKey are also merged into getRemoteApiData's result, under keys spelled
     * exactly like their own aliases.
     */
    @NameAlias("\u8003\u9898\u94fe\u63a5")
    private String examApiUrl;
    @NameAlias("\u8003\u9898\u5bc6\u5319")
    private String examApiKey;
    @NameAlias("\u4e3b\u9875\u5f71\u89c6")
    private HomeVideo homeVideo;
    @NameAlias("\u5b66\u4e60\u5de5\u5177")
    private LearningTools learningTools;
    @NameAlias("\u89c4\u5219\u7248\u672c")
    private String ruleVersion;
    @NameAlias("\u89c4\u5219\u94fe\u63a5")
    private String ruleUrl;
    /**
     * Free text, not a boolean; isChatEnabled decides how it is read.
     */
    @NameAlias("\u804a\u5929\u5f00\u5173")
    private String chatSwitch;
    @NameAlias("\u9632\u7be1\u6539")
    private String tamperProof;

    public CmsConfigBean() {
    }

    /**
     * Builds one BannerItem per numbered image entry and attaches the click entry with the same
     * number. The result is always a new non-null list, empty when the map is null or empty. Its
     * order follows the iteration order of whatever map was set.
     */
    public List<BannerItem> getBannerItems() {
        List<BannerItem> items = new ArrayList();
        if (this.carouselImages != null && !this.carouselImages.isEmpty()) {
            for (Map.Entry<String, String> entry : this.carouselImages.entrySet()) {
                String key = entry.getKey();
                String imageUrl = entry.getValue();
                // Entries with a blank image value, or with keys lacking the image prefix, are
                // skipped, so click entries never produce an item on their own.
                if (key != null && key.startsWith("\u56fe") && imageUrl != null && !imageUrl.isEmpty()) {
                    // replace removes every occurrence of the prefix, not just the leading one,
                    // and trim then drops spaces. For example, prefix plus " 2" leaves "2".
                    String numStr = key.replace("\u56fe", "").trim();

                    try {
                        // Leading zeros vanish here, so prefix plus "02" looks up the click key
                        // ending in "2", not "02". A non-numeric remainder throws, and the empty
                        // catch skips that entry silently.
                        int num = Integer.parseInt(numStr);
                        String targetKey = "\u70b9\u51fb" + num;
                        String targetUrl = this.carouselImages.get(targetKey);
                        // An image with no matching click entry still becomes an item, with an
                        // empty target rather than null.
                        if (targetUrl == null) {
                            targetUrl = "";
                        }

                        items.add(new BannerItem(imageUrl, targetUrl));
                    } catch (NumberFormatException e) {
                    }
                }
            }

            return items;
        } else {
            return items;
        }
    }

    public Map<String, String> getCarouselImages() {
        return this.carouselImages;
    }

    public String getCarouselSwitch() {
        return this.carouselSwitch;
    }

    public String getChatSwitch() {
        return this.chatSwitch;
    }

    public String getCmsUrl() {
        return this.cmsUrl;
    }

    public String getExamApiKey() {
        return this.examApiKey;
    }

    public String getExamApiUrl() {
        return this.examApiUrl;
    }

    public String getForceClose() {
        return this.forceClose;
    }

    public String getHiddenFeatures() {
        return this.hiddenFeatures;
    }

    public HomeVideo getHomeVideo() {
        return this.homeVideo;
    }

    public LearningTools getLearningTools() {
        return this.learningTools;
    }

    public NoticeEvent getNoticeEvent() {
        return this.noticeEvent;
    }

    public String getOfficialQqGroup() {
        return this.officialQqGroup;
    }

    public String getOfficialSource() {
        return this.officialSource;
    }

    /**
     * Merges the exam URL and key into the remote API map without overwriting it. Entries already
     * in remoteApiData under those keys win over the separate fields.
     */
    public Map<String, String> getRemoteApiData() {
        boolean hasUrl = this.examApiUrl != null && !this.examApiUrl.trim().isEmpty();
        boolean hasKey = this.examApiKey != null && !this.examApiKey.trim().isEmpty();
        // With neither exam value present, the stored map itself comes back, null included.
        // Callers then share and can mutate the field.
        if (!hasUrl && !hasKey) {
            return this.remoteApiData;
        } else {
            // Otherwise a copy is built, so later puts never touch the stored map. A null
            // remoteApiData becomes an empty map here. For example, with remoteApiData null and
            // examApiUrl " u ", the result has one entry, valued "u".
            Map<String, String> result = this.remoteApiData != null ? new HashMap(this.remoteApiData) : new HashMap();
            if (hasUrl && !result.containsKey("\u8003\u9898\u94fe\u63a5")) {
                result.put("\u8003\u9898\u94fe\u63a5", this.examApiUrl.trim());
            }

            if (hasKey && !result.containsKey("\u8003\u9898\u5bc6\u5319")) {
                result.put("\u8003\u9898\u5bc6\u5319", this.examApiKey.trim());
            }

            return result;
        }
    }

    public String getRuleUrl() {
        return this.ruleUrl;
    }

    public String getRuleVersion() {
        return this.ruleVersion;
    }

    public String getShareAppText() {
        return this.shareAppText;
    }

    public String getTamperProof() {
        return this.tamperProof;
    }

    public UpdateEvent getUpdateEvent() {
        return this.updateEvent;
    }

    public String getUpdateLog() {
        return this.updateLog;
    }

    public List<VideoSourceItem> getUrls() {
        return this.urls;
    }

    public YiruyiBackend getYiruyiBackend() {
        return this.yiruyiBackend;
    }

    /**
     * Null or blank means enabled. Otherwise the trimmed, lower-cased text must match one of six
     * accepted tokens, so "off", "0" or any typo all read as disabled.
     */
    public boolean isChatEnabled() {
        if (this.chatSwitch != null && !this.chatSwitch.trim().isEmpty()) {
            String value = this.chatSwitch.trim().toLowerCase();
            return "\u5f00".equals(value) || "\u5f00\u542f".equals(value) || "1".equals(value) || "true".equals(value) || "on".equals(value) || "yes".equals(value);
        } else {
            return true;
        }
    }

    /**
     * Same rule as isChatEnabled, but only five tokens are accepted: the two-character token that
     * isChatEnabled also takes is missing here, so that value turns chat on but this switch off.
     */
    public boolean isOfficialSourceEnabled() {
        if (this.officialSource != null && !this.officialSource.trim().isEmpty()) {
            String value = this.officialSource.trim().toLowerCase();
            return "\u5f00".equals(value) || "1".equals(value) || "true".equals(value) || "on".equals(value) || "yes".equals(value);
        } else {
            return true;
        }
    }

    public void setCarouselImages(Map<String, String> carouselImages) {
        this.carouselImages = carouselImages;
    }

    public void setCarouselSwitch(String carouselSwitch) {
        this.carouselSwitch = carouselSwitch;
    }

    public void setChatSwitch(String chatSwitch) {
        this.chatSwitch = chatSwitch;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public void setExamApiKey(String examApiKey) {
        this.examApiKey = examApiKey;
    }

    public void setExamApiUrl(String examApiUrl) {
        this.examApiUrl = examApiUrl;
    }

    public void setForceClose(String forceClose) {
        this.forceClose = forceClose;
    }

    public void setHiddenFeatures(String hiddenFeatures) {
        this.hiddenFeatures = hiddenFeatures;
    }

    public void setHomeVideo(HomeVideo homeVideo) {
        this.homeVideo = homeVideo;
    }

    public void setLearningTools(LearningTools learningTools) {
        this.learningTools = learningTools;
    }

    public void setNoticeEvent(NoticeEvent noticeEvent) {
        this.noticeEvent = noticeEvent;
    }

    public void setOfficialQqGroup(String officialQqGroup) {
        this.officialQqGroup = officialQqGroup;
    }

    public void setOfficialSource(String officialSource) {
        this.officialSource = officialSource;
    }

    public void setRemoteApiData(Map<String, String> remoteApiData) {
        this.remoteApiData = remoteApiData;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }

    public void setShareAppText(String shareAppText) {
        this.shareAppText = shareAppText;
    }

    public void setTamperProof(String tamperProof) {
        this.tamperProof = tamperProof;
    }

    public void setUpdateEvent(UpdateEvent updateEvent) {
        this.updateEvent = updateEvent;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUrls(List<VideoSourceItem> urls) {
        this.urls = urls;
    }

    public void setYiruyiBackend(YiruyiBackend yiruyiBackend) {
        this.yiruyiBackend = yiruyiBackend;
    }

    /**
     * Pairs one carousel image URL with its click target. Built only by getBannerItems, where the
     * target is never null.
     */
    public static class BannerItem {
        private String imageUrl;
        private String targetUrl;

        public BannerItem(String imageUrl, String targetUrl) {
            this.imageUrl = imageUrl;
            this.targetUrl = targetUrl;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getTargetUrl() {
            return this.targetUrl;
        }
    }

    public static class HomeVideo {
        /**
         * The annotation gives one primary name and extra alternate names for this same field;
         * backupCategory and LearningTools.password use the same form.
         */
        @NameAlias(
                value = "\u9002\u914d\u5f71\u89c6",
                alternate = {"\u9002\u914d\u5f71\u89c6\u5f00\u5173"}
        )
        private String adaptVideo;
        @NameAlias(
                value = "\u5907\u7528\u6e90\u5206\u7c7b",
                alternate = {"\u5907\u7528\u6e90\u6807\u7b7e", "cms_tabs", "categories"}
        )
        private String backupCategory;
        @NameAlias("\u5907\u7528\u5f71\u89c6")
        private String backupVideo;
        @NameAlias("\u4e3b\u7ebf\u5f71\u89c6")
        private String mainVideo;
        /**
         * These share their aliases with the top-level ruleVersion and ruleUrl but are separate
         * values, held per HomeVideo group.
         */
        @NameAlias("\u89c4\u5219\u7248\u672c")
        private String ruleVersion;
        @NameAlias("\u89c4\u5219\u94fe\u63a5")
        private String ruleUrl;

        public HomeVideo() {
        }

        public String getBackupCategory() {
            return this.backupCategory;
        }

        public String getBackupVideo() {
            return this.backupVideo;
        }

        public String getMainVideo() {
            return this.mainVideo;
        }

        public String getRuleUrl() {
            return this.ruleUrl;
        }

        public String getRuleVersion() {
            return this.ruleVersion;
        }

        public void setBackupCategory(String backupCategory) {
            this.backupCategory = backupCategory;
        }

        public void setBackupVideo(String backupVideo) {
            this.backupVideo = backupVideo;
        }

        public void setMainVideo(String mainVideo) {
            this.mainVideo = mainVideo;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public void setRuleVersion(String ruleVersion) {
            this.ruleVersion = ruleVersion;
        }
    }

    /**
     * Groups five text entries with a password and a config switch. toMap exports all of them
     * except the password.
     */
    public static class LearningTools {
        @NameAlias("\u4e09\u56fd\u6f14\u4e49")
        private String sanguo;
        @NameAlias("\u7ea2\u697c\u68a6")
        private String honglou;
        @NameAlias("\u6c34\u6d52\u4f20")
        private String shuihu;
        @NameAlias("\u5728\u7ebf\u8bfe\u5802")
        private String onlineClass;
        @NameAlias("\u897f\u6e38\u8bb0")
        private String xiyou;
        @NameAlias(
                value = "\u5bc6\u7801",
                alternate = {"password", "pwd"}
        )
        private String password;
        @NameAlias("\u914d\u7f6e\u5f00\u5173")
        private String configSwitch;

        public LearningTools() {
        }

        public String getConfigSwitch() {
            return this.configSwitch;
        }

        public String getHonglou() {
            return this.honglou;
        }

        public String getOnlineClass() {
            return this.onlineClass;
        }

        public String getPassword() {
            return this.password;
        }

        public String getSanguo() {
            return this.sanguo;
        }

        public String getShuihu() {
            return this.shuihu;
        }

        public String getXiyou() {
            return this.xiyou;
        }

        public void setConfigSwitch(String configSwitch) {
            this.configSwitch = configSwitch;
        }

        public void setHonglou(String honglou) {
            this.honglou = honglou;
        }

        public void setOnlineClass(String onlineClass) {
            this.onlineClass = onlineClass;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSanguo(String sanguo) {
            this.sanguo = sanguo;
        }

        public void setShuihu(String shuihu) {
            this.shuihu = shuihu;
        }

        public void setXiyou(String xiyou) {
            this.xiyou = xiyou;
        }

        /**
         * Returns a new map whose keys equal the fields' aliases, with values trimmed. The five
         * text fields are added only when non-blank, and the password is never included.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap();
            if (this.sanguo != null && !this.sanguo.trim().isEmpty()) {
                map.put("\u4e09\u56fd\u6f14\u4e49", this.sanguo.trim());
            }

            if (this.honglou != null && !this.honglou.trim().isEmpty()) {
                map.put("\u7ea2\u697c\u68a6", this.honglou.trim());
            }

            if (this.shuihu != null && !this.shuihu.trim().isEmpty()) {
                map.put("\u6c34\u6d52\u4f20", this.shuihu.trim());
            }

            if (this.onlineClass != null && !this.onlineClass.trim().isEmpty()) {
                map.put("\u5728\u7ebf\u8bfe\u5802", this.onlineClass.trim());
            }

            if (this.xiyou != null && !this.xiyou.trim().isEmpty()) {
                map.put("\u897f\u6e38\u8bb0", this.xiyou.trim());
            }

            // Unlike the text fields, the switch is added whenever it is non-null, even when
            // blank. A value of "  " therefore appears as an empty string, not as a missing key.
            if (this.configSwitch != null) {
                map.put("\u914d\u7f6e\u5f00\u5173", this.configSwitch.trim());
            }

            return map;
        }
    }

    /**
     * Has getters only, so values arrive only through whatever fills the private fields;
     * UpdateEvent and YiruyiBackend follow the same pattern.
     */
    public static class NoticeEvent {
        @NameAlias("\u516c\u544a\u63a7\u5236")
        private String noticeControl;
        @NameAlias("\u516c\u544a\u6807\u9898")
        private String noticeTitle;
        @NameAlias("\u516c\u544a\u5185\u5bb9")
        private String noticeContent;
        @NameAlias("\u786e\u5b9a\u4e8b\u4ef6")
        private String confirmEvent;

        public NoticeEvent() {
        }

        public String getConfirmEvent() {
            return this.confirmEvent;
        }

        public String getNoticeContent() {
            return this.noticeContent;
        }

        public String getNoticeControl() {
            return this.noticeControl;
        }

        public String getNoticeTitle() {
            return this.noticeTitle;
        }
    }

    public static class UpdateEvent {
        @NameAlias("\u7f51\u76d8\u66f4\u65b0")
        private String netdiskUpdate;
        @NameAlias("\u5f3a\u5236\u66f4\u65b0")
        private String forceUpdate;
        @NameAlias("\u5728\u7ebf\u66f4\u65b0")
        private String onlineUpdate;
        @NameAlias("\u66f4\u65b0\u6807\u9898")
        private String updateTitle;
        @NameAlias("\u5f53\u524d\u7248\u672c")
        private String currentVersion;
        @NameAlias("\u66f4\u65b0\u5185\u5bb9")
        private String updateContent;

        public UpdateEvent() {
        }

        public String getCurrentVersion() {
            return this.currentVersion;
        }

        public String getForceUpdate() {
            return this.forceUpdate;
        }

        public String getNetdiskUpdate() {
            return this.netdiskUpdate;
        }

        public String getOnlineUpdate() {
            return this.onlineUpdate;
        }

        public String getUpdateContent() {
            return this.updateContent;
        }

        public String getUpdateTitle() {
            return this.updateTitle;
        }
    }

    /**
     * One entry of the top-level urls list. name and url may be null, while tb and wb read as
     * empty strings when unset.
     */
    public static class VideoSourceItem {
        @NameAlias("name")
        private String name;
        @NameAlias("tb")
        private String tb;
        @NameAlias("url")
        private String url;
        @NameAlias("wb")
        private String wb;

        public VideoSourceItem() {
        }

        public String getName() {
            return this.name;
        }

        public String getTb() {
            return this.tb != null ? this.tb : "";
        }

        public String getUrl() {
            return this.url;
        }

        public String getWb() {
            return this.wb != null ? this.wb : "";
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTb(String tb) {
            this.tb = tb;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        /**
         * Convenience form that leaves tb and wb null, which their getters turn into "".
         */
        public VideoSourceItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    public static class YiruyiBackend {
        @NameAlias("API_BASE")
        private String apiBase;
        @NameAlias("APP_LT")
        private String appLt;
        @NameAlias("APP_ID")
        private String appId;
        @NameAlias("APP_KEY")
        private String appKey;
        @NameAlias("\u4f1a\u5458\u529f\u80fd")
        private String vipFeatures;

        public YiruyiBackend() {
        }

        public String getApiBase() {
            return this.apiBase;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getAppKey() {
            return this.appKey;
        }

        public String getAppLt() {
            return this.appLt;
        }

        public String getVipFeatures() {
            return this.vipFeatures;
        }
    }
}
