/*
 * One bind step per detail-header part, each reading a note bean; BaseDetailHolder implements it
 * raw, so its overrides take BaseBeanNote.
 */
package cn.rennolor.zaji.common.adapter.detail;

import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;

public interface IDetailPageMenuCallback<T extends BaseBeanNote> {


    void bindGps(T data);

    void bindGroup(T data);

    void bindTitle(T data);

    void bindCreateAt(T data);

    void bindContent(T data);

    void bindFavour(T data);

    void bindRemind(T data);

    void bindTags(T data);
}
