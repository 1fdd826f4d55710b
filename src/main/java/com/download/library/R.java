package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int download_files_public = 0x7f140000;
        private xml() {
        }
    }

    public static final class string {
        public static final int download_click_open = 0x7f110044;
        public static final int download_coming_soon_download = 0x7f110045;
        public static final int download_current_downloaded_length = 0x7f110046;
        public static final int download_current_downloading_progress = 0x7f110047;
        public static final int download_download_fail = 0x7f110048;
        public static final int download_file_download = 0x7f11004a;
        public static final int download_paused = 0x7f11004b;
        public static final int download_tips = 0x7f11004c;
        public static final int download_trickter = 0x7f11004d;

        private string() {
        }
    }
}
