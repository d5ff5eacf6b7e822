/*
 * Holds the app's constants as enums, most carrying an int code and one a file extension string.
 * NoteType and RequestCodeForActivityResult turn an int back into a constant by a linear search
 * over values(). For an unknown code NoteType gives null, while the request code lookup gives
 * OTHER, so only NoteType callers must check for null.
 */
package cn.rennolor.zaji.utils;

/**
 * 应用常量：笔记类型、同步状态、数据库操作、附件类型以及页面请求码
 */
public class AppConfig {

    /**
     * 笔记类型，0 表示不区分类型
     */
    public enum NoteType {
        /**
         * Codes run from 1 to 9; 0 matches no constant, so valueof(0) gives null.
         */
        MESSAGE(1), SPEAK(2), SOUNDRECOR(3), MARKDOWN(4), PHOTO(5), MULTPHOTO(6), VIDEO(7), FILE(8), LOCATION(9);

        private final int value;

        NoteType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 没有对应的类型时返回null
         */
        public static NoteType valueof(int value) {
            // Scans the nine constants in order, e.g. valueof(5) gives PHOTO.
            for (NoteType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 同步状态：本地新增、本地修改、本地删除、已与服务器同步
     */
    public enum DataStatusSynch {
        /**
         * Codes are not in ordinal order (LOCAL_REMOTE_SYNC has ordinal 3 but value 9), so
         * getValue, not ordinal(), gives the stored code.
         */
        LOCAL_ADD(0), LOCAL_UPDATE(1), LOCAL_DELETE(-1), LOCAL_REMOTE_SYNC(9);

        private final int value;

        DataStatusSynch(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 笔记状态
     */
    public enum NoteStatus {
        /**
         * 0 for a normal note, 1 for a removed one.
         */
        NOTE_NORMAL(0), NOTE_REMOVE(1);

        private final int value;

        NoteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 附件扩展名
     */
    public enum NoteAttacheFileExtraName {
        /**
         * The value includes the leading dot, so it can be appended to a file name directly.
         */
        JPG(".jpg"), PNG(".png");

        private final String value;

        NoteAttacheFileExtraName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 附件用途：截图、普通附件、markdown内容中的图片
     */
    public enum NoteAttacheFileUseType {
        /**
         * Codes run from 1 to 3.
         */
        SCREENCAT(1), ATTACHE(2), MARKDOWN(3);

        private final int value;

        NoteAttacheFileUseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 数据库操作
     */
    public enum DbCacheApi {
        /**
         * These constants carry no code; each operation is told apart only by the constant itself.
         */
        ADD_MONTH, ADD_REMIND, BIND_GROUP, BIND_TAG, CREATE_GROUP, CREATE_GROUP_FROM_ENTITY, CREATE_NOTE, CREATE_TAG,
        DELETE_TAG_NOTE_REALLY, GET_ACCOUNT_UN_SYNC, GET_GROUP_UN_SYNC, GET_MONTH_UN_SYNC, GET_NOTE_BY_ID,
        GET_NOTE_FILES_UN_SYNC, GET_TAG_UN_SYNC, GET_YEAR_UN_SYNC, LOAD_ACCOUNT_TAGS, LOAD_CURRENT_TAGS_IN_ALL,
        LOAD_GROUP, LOAD_MONTH, LOAD_NOTE_TAGS, LOAD_YEAR, MODIFY_GROUP, MODIFY_NOTE, MODIFY_NOTE_MARKDOWN, MODIFY_TAG,
        REFRESH_NOTE_REMIND, REFRESH_NOTE_TAGS, REMOVE_GROUP, REMOVE_NOTE, REMOVE_REMIND, REMOVE_TAG, SELECT_NOTES,
        SELECT_NOTES_SYNC, SELECT_NOTES_UN_SYNC, SYNC_GET, TOGGLE_FAV_STATUS, UNBIND_GROUP, UN_BIND_TAG, UPDATE_NOTE
    }

    /**
     * startActivityForResult 的请求码，与页面里直接写的请求码(如NoteActivity的105)不重复
     */
    public enum RequestCodeForActivityResult {
        /**
         * Codes run from 400 to 412 without gaps.
         */
        TEMP_MARKDOWN(400), SELECTED_REQUEST_CODE(401), TEMP_SHOOT_VIDEO(402), FILE_REQUEST_CODE(403),
        TEMP_LOCATION(404), PREVIEW_SHOOT_VIDEO(405), PREVIEW_PHOTO(406), REQUEST_CODE_SEARCH(407),
        REQUEST_CODE_SETTING(408), REQUEST_CODE_UPDATE_TAG_TO_NOTE(409), REQUEST_CODE_MODIFY_NOTE_MARKDOWN(410),
        REQUEST_CODE_GROUP_SELECTED(411), PREVIEW_FILE(412),
        /**
         * 不属于以上任何一个的请求码
         */
        OTHER(-1);

        private final int value;

        RequestCodeForActivityResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An overload beside the built-in valueOf(String); unknown codes give OTHER instead of
         * null, e.g. valueOf(105) gives OTHER.
         */
        public static RequestCodeForActivityResult valueOf(int value) {
            for (RequestCodeForActivityResult code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return OTHER;
        }
    }
}
