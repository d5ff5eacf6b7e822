package cn.rennolor.zaji.common.model.note.args;

public class NoteRemmind {
}
