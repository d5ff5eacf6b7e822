package cn.rennolor.zaji.ui.activity.lock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.lock.LockPatternUtils;

/**
 * 手势密码页面：九宫格依次点选后确定
 * <p>
 * 解锁：手势正确才返回 RESULT_OK；从启动保护进入（"Main"="only"）时返回键把应用退到后台。
 * 设置（EXTRA_SET_PATTERN）：绘制两次一致后保存。
 */
public class GestureUnlockAppActivity extends CommonActivity {
    public static final String EXTRA_SET_PATTERN = "set_pattern";
    private static final int MIN_POINTS = 4;//手势至少连接的点数

    private TextView tv_tip;
    private GridLayout gl_pattern;
    private final StringBuilder mPattern = new StringBuilder();
    private String mFirstPattern;
    private boolean isSetMode;
    private LockPatternUtils mLockPatternUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_unlock);
        mLockPatternUtils = new LockPatternUtils(getApplicationContext());
        isSetMode = getIntent().getBooleanExtra(EXTRA_SET_PATTERN, false);

        tv_tip = findViewById(R.id.tv_gesture_tip);
        tv_tip.setText(isSetMode ? R.string.gesture_draw_new : R.string.gesture_draw_unlock);
        gl_pattern = findViewById(R.id.gl_gesture_pattern);
        for (int i = 1; i <= 9; i++) {
            final int number = i;
            Button cell = new Button(this);
            cell.setText(String.valueOf(number));
            cell.setOnClickListener(v -> {
                v.setEnabled(false);
                mPattern.append(number);
            });
            gl_pattern.addView(cell);
        }
        findViewById(R.id.btn_gesture_clear).setOnClickListener(v -> clearPattern());
        findViewById(R.id.btn_gesture_ok).setOnClickListener(v -> submit());
    }

    private void submit() {
        String pattern = mPattern.toString();
        clearPattern();
        if (!isSetMode) {
            if (mLockPatternUtils.checkPattern(pattern)) {
                setResult(RESULT_OK);
                finish();
            } else {
                tv_tip.setText(R.string.gesture_wrong);
            }
            return;
        }
        if (mFirstPattern == null) {
            if (pattern.length() < MIN_POINTS) {
                tv_tip.setText(R.string.gesture_too_short);
                return;
            }
            mFirstPattern = pattern;
            tv_tip.setText(R.string.gesture_draw_again);
        } else if (mFirstPattern.equals(pattern)) {
            mLockPatternUtils.saveLockPattern(pattern);
            ts(getString(R.string.gesture_saved));
            setResult(RESULT_OK);
            finish();
        } else {
            mFirstPattern = null;
            tv_tip.setText(R.string.gesture_not_same);
        }
    }

    private void clearPattern() {
        mPattern.setLength(0);
        for (int i = 0; i < gl_pattern.getChildCount(); i++) {
            gl_pattern.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // 启动保护时不能返回到被保护的页面
        if ("only".equals(getIntent().getStringExtra("Main"))) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}
