package cn.rennolor.zaji.module.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 表情面板：点一个表情回调该表情的文字，最后一格是删除键，回调 DEL（"/DEL"）。
 */
public class EmojiBoard extends GridLayout {
    public static final String DEL = "/DEL";
    private static final int COLUMNS = 8;
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😜",
            "😎", "🤔", "😴", "😭", "😡", "😱", "👍", "👎",
            "👏", "🙏", "💪", "❤", "💔", "🎉", "🌹", "☀",
            "🌙", "⭐", "☕", "🍺", "🍰", "🎁", "⚽", DEL
    };

    private OnEmojiItemClickListener listener;

    public interface OnEmojiItemClickListener {
        void onClick(String emoji);
    }

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
        int cell = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (String emoji : EMOJIS) {
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            // 删除键显示为退格符号
            key.setText(DEL.equals(emoji) ? "⌫" : emoji);
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(emoji);
                }
            });
            LayoutParams lp = new LayoutParams();
            lp.width = cell;
            lp.height = cell;
            addView(key, lp);
        }
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }
}
