/*
 * Public static switches with getters that only read them. Any code may write the fields, nothing
 * here resets them, and every switch starts true except oneToManyMode and classMode.
 */
package app.room.state;

/**
 * The room's feature switches (tools, audio, layout modes).
 */
public class FeatureFlags {
    public static boolean oneToManyMode = false;
    public static boolean classMode = false;
    public static boolean teacherFirst = true;
    public static boolean audioEnabled = true;
    public static boolean answerEnabled = true;
    public static boolean rushEnabled = true;
    public static boolean timerEnabled = true;
    public static boolean turntableEnabled = true;
    public static boolean turntableVideoEnabled = true;
    public static boolean whiteboardEnabled = true;

    /**
     * The getters return the fields as they stand, so a write to a field is seen at once by every
     * reader.
     */
    public static boolean isOneToManyMode() { return oneToManyMode; }
    public static boolean isClassMode() { return classMode; }
    public static boolean isTeacherFirstEnabled() { return teacherFirst; }
    public static boolean isAudioEnabled() { return audioEnabled; }
    public static boolean isAnswerEnabled() { return answerEnabled; }
    public static boolean isRushEnabled() { return rushEnabled; }
    public static boolean isTimerEnabled() { return timerEnabled; }
    public static boolean isTurntableEnabled() { return turntableEnabled; }
    public static boolean isTurntableVideoEnabled() { return turntableVideoEnabled; }
    public static boolean isWhiteboardEnabled() { return whiteboardEnabled; }
}
