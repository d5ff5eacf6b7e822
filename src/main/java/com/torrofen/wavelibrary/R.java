package com.torrofen.wavelibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorPrimary = 0x7f06004f;
        public static final int playback_indicator = 0x7f06017f;
        public static final int selection_border = 0x7f06019e;
        public static final int timecode = 0x7f0601d0;
        public static final int timecode_shadow = 0x7f0601d1;
        public static final int waveform_selected = 0x7f06021e;
        public static final int waveform_unselected = 0x7f06021f;
        public static final int waveform_unselected_bkgnd_overlay = 0x7f060220;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f120094;
        private string() {
        }
    }
}
