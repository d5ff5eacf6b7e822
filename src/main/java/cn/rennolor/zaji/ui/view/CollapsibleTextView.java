/*
 * A text view whose maximum line count switches between COLLAPSED_LINES and Integer.MAX_VALUE,
 * driven by the expanded flag. The click listener flips the flag, and setFullString resets it;
 * both then call applyLines. The end ellipsis is set once in the constructor.
 */
package cn.rennolor.zaji.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的文本：默认最多显示 COLLAPSED_LINES 行，超出部分以省略号结尾，点击展开全文，再点收起。
 */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 5;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        // Delegates so that both construction paths install the ellipsis and the click toggle.
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // If a caller later sets its own click listener, it replaces this toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            applyLines();
        });
    }

    /**
     * 设置全文，回到折叠状态（列表项复用时不会保留上一条的展开状态）
     */
    public void setFullString(String content) {
        expanded = false;
        setText(content);
        applyLines();
    }

    private void applyLines() {
        // Integer.MAX_VALUE leaves the line count unlimited.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
