/*
 * Shows a markdown note by rendering its content in a MarkdownPreviewView in place of the plain
 * body text. super.bendData calls the overridden bindContent, which parses at once. bendData then
 * sets a loading-finish listener that parses the same content again once the preview reports it
 * has loaded.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.note.bean.BeanNoteMarkdown;
import cn.rennolor.zaji.module.markdown.MarkdownPreviewView;

public class DetailrImplMarkdown extends BaseDetailHolder<BeanNoteMarkdown> {
    private MarkdownPreviewView mMarkdownPreviewView;

    public DetailrImplMarkdown(View contentView, Context context, OnClickCallback onclickCallback) {
        super(context, contentView, onclickCallback);

        // Found in the constructor because bindContent, reached through super.bendData,
        // dereferences it.
        mMarkdownPreviewView = contentView.findViewById(R.id.markdownView);

    }


    @Override
    public <T extends View> T getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(BeanNoteMarkdown data) {
        super.bendData(data);

        // Each bind replaces the listener, so it captures the newest bean's content.
        mMarkdownPreviewView.setOnLoadingFinishListener(() -> {
            //加载自定义数据
            mMarkdownPreviewView.parseMarkdown(data.getContent_(), true);

        });
        return false;
    }
    @Override
    public void bindContent(BaseBeanNote data) {
        //加载自定义数据
        mMarkdownPreviewView.parseMarkdown(data.getContent_(), true);
    }
}
