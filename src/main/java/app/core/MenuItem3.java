package app.core;

import android.graphics.drawable.Drawable;

// 条目：包含标题、副标题、摘要、图标和键
public final class MenuItem3 {
    public String title;      // 显示文本
    public String subtitle;   // 副标题
    public String summary;    // 摘要或当前值
    public Drawable icon;     // 前导图标
    public String key;        // 键
}
