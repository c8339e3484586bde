package com.telnolix.vjet1040aio.utils;

/**
 * The app's enums. Where toString() gives a code, that code is what is sent to the printer or
 * read back from it; the other enums keep their names.
 */
public class EnumApp {

    /** toString() is the charset that message text is encoded and decoded with. */
    public enum LanguageInputInMessage {
        Latin("windows-1252"), Russian("windows-1251"), GB2312("GB2312");

        private final String charsetName;

        LanguageInputInMessage(String charsetName) {
            this.charsetName = charsetName;
        }

        @Override
        public String toString() {
            return charsetName;
        }
    }

    /** toString() is the font type code of "^1u02CS". */
    public enum MessagesFontType {
        Normal("0"), Uppercase("1"), CustomFont("2");

        private final String code;

        MessagesFontType(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** toString() is the font size code of "^1U01CS". */
    public enum MessagesFontSize {
        Font1Line12_7mm("0"), Font1Line8_00mm("1"), Font2Lines5_93mm("2"), Font3Lines3_89mm("3"),
        Font4Lines2_54mm("4"), Font6Lines1_69mm("5");

        private final String code;

        MessagesFontSize(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum MessageItemType {
        Time, Date, ExpireDate, Counter, ShiftCode, BoxLot, Logo, DynamicBarcode, StaticBarcode
    }

    public enum PrinterSettingResult {
        Successful, NotConnect, NotResponse, Cancel
    }

    public enum MeasurementUnit {
        Millimeter, Inches
    }

    /** toString() is the level number 1..5 that the screens show and compute with. */
    public enum Density {
        Level1("1"), Level2("2"), Level3("3"), Level4("4"), Level5("5");

        private final String level;

        Density(String level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return level;
        }
    }

    /** toString() is the label the screens show. */
    public enum ResolutionPrint {
        Res_300_300("H300 x W300"), Res_300_150("H300 x W150"), Res_300_100("H300 x W100");

        private final String label;

        ResolutionPrint(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public enum PrintDirection {
        LeftToRight, RightToLeft, LeftToRightInverse, RightToLeftInverse
    }

    public enum SensorPrint {
        InternalSensor, ExternalSensor
    }

    public enum RotatePrinter {
        Auto, Lock, Rotate_1, Rotate_2, Rotate_3, Rotate_4
    }

    /** toString() is the level code 0..6 of "^1R02CS". */
    public enum BrightnessLevel {
        Percent_10("0"), Percent_25("1"), Percent_40("2"), Percent_55("3"), Percent_70("4"),
        Percent_85("5"), Percent_100("6");

        private final String code;

        BrightnessLevel(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** toString() is the suffix of "^1W01CS"; empty on printers that don't support it. */
    public enum ContinuousMode {
        Immediate("0"), Level("1"), NotSupport("");

        private final String code;

        ContinuousMode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** toString() is the suffix of "^1S01CS"; empty on printers that don't support it. */
    public enum EncoderRatio {
        Real("0"), Fast("1"), Slow("2"), NotSupport("");

        private final String code;

        EncoderRatio(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum TypePrinter {
        CN_1040He, CN_1040P
    }

    /** The distributor builds; rynanTechB1040 is the flavor of this build (BuildConfig.FLAVOR). */
    public enum BuildOfAgent {
        rynanTechB1040, Domino_G20i, Tidirefi_T127P, Tidirefi_T127E
    }
}
