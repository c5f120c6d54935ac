/*
 * Models a list of open classes. The outer Body holds OpenClassList, and each entry carries title,
 * teacher, schedule, sign-up and status values. Only the entry type implements Parcelable, so
 * entries or lists of them can go into a Parcel, while the outer bean and BodyBean cannot.
 * writeToParcel writes the twenty fields in one fixed order, the Parcel constructor reads them
 * back in the same order, and CREATOR calls that constructor. That order differs from the order in
 * which the fields are declared.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.openclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

public class GetOpenClassListBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * Null until set. Each element can be parcelled on its own because the element type
         * implements Parcelable.
         */
        public List<OpenClassListBean> OpenClassList;

        public List<OpenClassListBean> getOpenClassList() {
            return OpenClassList;
        }

        public void setOpenClassList(List<OpenClassListBean> OpenClassList) {
            this.OpenClassList = OpenClassList;
        }

        /**
         * Implementing Parcelable with a public CREATOR lets an entry be put into a Bundle or an
         * Intent extra and rebuilt on the other side.
         */
        public static class OpenClassListBean implements Parcelable{

            public String Title;
            public String Subtitle;
            public String DateTime;
            public String TeacherImg;
            public String ConfuserPwd;
            public String LevelName;
            public int Serial;
            public int LessonFull;
            public int SignUp;
            public int SignUpCount;
            public String PathImg;
            public int OpenClassid;
            public String TeachSynopsis;
            public int ClassRoomToolId;
            /**
             * This is the only long field. It is written with writeLong and read with readLong;
             * reading it with readInt would shift every value read after it.
             */
            public long LongDateTime;
            public int LessonStatus;
            public String TeachName;
            public String TagName;
            public String EndLiveTime;
            public String Synopsis;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSubtitle() {
                return Subtitle;
            }

            public void setSubtitle(String Subtitle) {
                this.Subtitle = Subtitle;
            }

            public String getDateTime() {
                return DateTime;
            }

            public void setDateTime(String DateTime) {
                this.DateTime = DateTime;
            }

            public String getTeacherImg() {
                return TeacherImg;
            }

            public void setTeacherImg(String TeacherImg) {
                this.TeacherImg = TeacherImg;
            }

            public String getConfuserPwd() {
                return ConfuserPwd;
            }

            public void setConfuserPwd(String ConfuserPwd) {
                this.ConfuserPwd = ConfuserPwd;
            }

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }

            public int getSerial() {
                return Serial;
            }

            public void setSerial(int Serial) {
                this.Serial = Serial;
            }

            public int getLessonFull() {
                return LessonFull;
            }

            public void setLessonFull(int LessonFull) {
                this.LessonFull = LessonFull;
            }

            public int getSignUp() {
                return SignUp;
            }

            public void setSignUp(int SignUp) {
                this.SignUp = SignUp;
            }

            public int getSignUpCount() {
                return SignUpCount;
            }

            public void setSignUpCount(int SignUpCount) {
                this.SignUpCount = SignUpCount;
            }

            public String getPathImg() {
                return PathImg;
            }

            public void setPathImg(String PathImg) {
                this.PathImg = PathImg;
            }

            public int getOpenClassid() {
                return OpenClassid;
            }

            public void setOpenClassid(int OpenClassid) {
                this.OpenClassid = OpenClassid;
            }

            public String getTeachSynopsis() {
                return TeachSynopsis;
            }

            public void setTeachSynopsis(String TeachSynopsis) {
                this.TeachSynopsis = TeachSynopsis;
            }

            public int getClassRoomToolId() {
                return ClassRoomToolId;
            }

            public void setClassRoomToolId(int ClassRoomToolId) {
                this.ClassRoomToolId = ClassRoomToolId;
            }

            public long getLongDateTime() {
                return LongDateTime;
            }

            public void setLongDateTime(long LongDateTime) {
                this.LongDateTime = LongDateTime;
            }

            public int getLessonStatus() {
                return LessonStatus;
            }

            public void setLessonStatus(int LessonStatus) {
                this.LessonStatus = LessonStatus;
            }

            public String getTeachName() {
                return TeachName;
            }

            public void setTeachName(String TeachName) {
                this.TeachName = TeachName;
            }

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String TagName) {
                this.TagName = TagName;
            }

            public String getEndLiveTime() {
                return EndLiveTime;
            }

            public void setEndLiveTime(String EndLiveTime) {
                this.EndLiveTime = EndLiveTime;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This sequence is the wire format: ClassRoomToolId comes first and Subtitle last,
                // matching the reads in the Parcel constructor one for one. Adding a field means
                // adding a write here and a read at the same position there. A missing or swapped
                // pair makes every later read pick up the wrong value, for example an int read
                // where a string was written.
                dest.writeInt(this.ClassRoomToolId);
                // writeString accepts null and readString then returns null, so string fields that
                // were never set come back as null after the round trip.
                dest.writeString(this.ConfuserPwd);
                dest.writeString(this.DateTime);
                dest.writeString(this.EndLiveTime);
                dest.writeInt(this.LessonFull);
                dest.writeInt(this.LessonStatus);
                dest.writeString(this.LevelName);
                dest.writeLong(this.LongDateTime);
                dest.writeInt(this.OpenClassid);
                dest.writeString(this.PathImg);
                dest.writeInt(this.Serial);
                dest.writeInt(this.SignUp);
                dest.writeInt(this.SignUpCount);
                dest.writeString(this.Synopsis);
                dest.writeString(this.TagName);
                dest.writeString(this.TeachName);
                dest.writeString(this.TeachSynopsis);
                dest.writeString(this.TeacherImg);
                dest.writeString(this.Title);
                // Subtitle is written last even though it is declared second, so its read must
                // also stay last.
                dest.writeString(this.Subtitle);
            }

            /**
             * Leaves every field at its default, null for strings and 0 for numbers. It serves
             * code that fills entries through setters or direct field access.
             */
            public OpenClassListBean() {
            }

            /**
             * Reads values purely by position, because a Parcel stores no field names. Each line
             * must match the write at the same step in writeToParcel.
             */
            public OpenClassListBean(Parcel in) {
                this.ClassRoomToolId = in.readInt();
                this.ConfuserPwd = in.readString();
                this.DateTime = in.readString();
                this.EndLiveTime = in.readString();
                this.LessonFull = in.readInt();
                this.LessonStatus = in.readInt();
                this.LevelName = in.readString();
                this.LongDateTime = in.readLong();
                this.OpenClassid = in.readInt();
                this.PathImg = in.readString();
                this.Serial = in.readInt();
                this.SignUp = in.readInt();
                this.SignUpCount = in.readInt();
                this.Synopsis = in.readString();
                this.TagName = in.readString();
                this.TeachName = in.readString();
                this.TeachSynopsis = in.readString();
                this.TeacherImg = in.readString();
                this.Title = in.readString();
                this.Subtitle = in.readString();
            }

            /**
             * Parcel and Bundle look up this public static final field by the name CREATOR to
             * rebuild entries, so it must keep that name and those modifiers.
             */
            public static final Parcelable.Creator<OpenClassListBean> CREATOR = new Parcelable.Creator<OpenClassListBean>() {
                @Override
                public OpenClassListBean createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, so the read order lives in one place.
                    return new OpenClassListBean(source);
                }

                @Override
                public OpenClassListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, which a Parcel uses when it
                    // rebuilds an array of entries.
                    return new OpenClassListBean[size];
                }
            };
        }
    }
}
