package cn.rennolor.zaji.module.markdown;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Markdown 预览：文本经 commonmark 转成 HTML 后在 WebView 中显示
 */
public class MarkdownPreviewView extends WebView {
    private static final Parser PARSER = Parser.builder().build();
    // 笔记里的 HTML 原样显示为文本
    private static final HtmlRenderer RENDERER = HtmlRenderer.builder().escapeHtml(true).build();

    private OnLoadingFinishListener mLoadingFinishListener;
    private boolean mLoadFinished;

    public MarkdownPreviewView(Context context) {
        this(context, null);
    }

    public MarkdownPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 本地图片需要 file 访问
        getSettings().setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 只通知第一次加载完成，监听里再次 parseMarkdown 不会循环
                if (!mLoadFinished) {
                    mLoadFinished = true;
                    if (mLoadingFinishListener != null) {
                        mLoadingFinishListener.onLoadingFinish();
                    }
                }
            }
        });
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        mLoadingFinishListener = listener;
    }

    /**
     * @param markdown     文本，null 按空文本显示
     * @param isLocalImage 图片路径是本机的绝对路径（编辑器存下的图片），按 file:/// 解析
     */
    public void parseMarkdown(String markdown, boolean isLocalImage) {
        String body = RENDERER.render(PARSER.parse(markdown == null ? "" : markdown));
        String html = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%}</style></head><body>"
                + body + "</body></html>";
        loadDataWithBaseURL(isLocalImage ? "file:///" : null, html, "text/html", "utf-8", null);
    }

    public interface OnLoadingFinishListener {
        void onLoadingFinish();
    }
}
