// Stand-in for BRVAH 2.x (com.chad.library) SectionEntity: a list row that is either a section
// header (with its text) or an item wrapping one value.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
