/*
 * Models a list of past open classes. Body holds OCClassList, and each entry describes a course
 * with teacher and sign-up values plus its own VideoList of videos. Both the course entry and the
 * nested video type implement Parcelable, so a course travels through a Parcel together with its
 * videos. The course writes the video list with writeList between LevelName and Subtitle and reads
 * it back at that same position using VideoListBean's class loader. Each VideoListBean writes and
 * reads its five fields in matching order.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.openclass;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GetPassedOpenClassListBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean body) {
        Body = body;
    }

    public static class BodyBean {
        /**
         * Null until set. Each course in it can be parcelled together with its videos.
         */
        public List<OCClassListBean> OCClassList;

        public List<OCClassListBean> getOCClassList() {
            return OCClassList;
        }

        public void setOCClassList(List<OCClassListBean> OCClassList) {
            this.OCClassList = OCClassList;
        }

        public static class OCClassListBean implements Parcelable {

            public int VCID;
            public String CourseTtile;
            public String Synopsis;
            public String LiveTime;
            public int ClassCount;
            public String CourseImg;
            public String TeachSynopsis;
            public String TeachName;
            public String TeacherImg;
            public String TagName;
            public int SignUpCount;
            public String LevelName;
            public String Subtitle;
            /**
             * This is the only collection field. It is parcelled with writeList, which records the
             * size and then each element, so its elements must be types a Parcel can write, such
             * as VideoListBean.
             */
            public List<VideoListBean> VideoList;

            public int getVCID() {
                return VCID;
            }

            public void setVCID(int VCID) {
                this.VCID = VCID;
            }

            public String getCourseTtile() {
                return CourseTtile;
            }

            public void setCourseTtile(String CourseTtile) {
                this.CourseTtile = CourseTtile;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            public String getLiveTime() {
                return LiveTime;
            }

            public void setLiveTime(String LiveTime) {
                this.LiveTime = LiveTime;
            }

            public int getClassCount() {
                return ClassCount;
            }

            public void setClassCount(int ClassCount) {
                this.ClassCount = ClassCount;
            }

            public String getCourseImg() {
                return CourseImg;
            }

            public void setCourseImg(String CourseImg) {
                this.CourseImg = CourseImg;
            }

            public String getTeachSynopsis() {
                return TeachSynopsis;
            }

            public void setTeachSynopsis(String TeachSynopsis) {
                this.TeachSynopsis = TeachSynopsis;
            }

            public String getTeachName() {
                return TeachName;
            }

            public void setTeachName(String TeachName) {
                this.TeachName = TeachName;
            }

            public String getTeacherImg() {
                return TeacherImg;
            }

            public void setTeacherImg(String TeacherImg) {
                this.TeacherImg = TeacherImg;
            }

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String TagName) {
                this.TagName = TagName;
            }

            public int getSignUpCount() {
                return SignUpCount;
            }

            public void setSignUpCount(int SignUpCount) {
                this.SignUpCount = SignUpCount;
            }

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }

            public String getSubtitle() {
                return Subtitle;
            }

            public void setSubtitle(String Subtitle) {
                this.Subtitle = Subtitle;
            }

            public List<VideoListBean> getVideoList() {
                return VideoList;
            }

            public void setVideoList(List<VideoListBean> VideoList) {
                this.VideoList = VideoList;
            }

            @Override
            public int describeContents() {
                // Returns 0 because neither this entry nor its videos hold a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fixed order: VCID first, then the fields through LevelName as declared, then the
                // video list, and Subtitle last. The Parcel constructor reads in exactly this
                // order.
                dest.writeInt(this.VCID);
                dest.writeString(this.CourseTtile);
                dest.writeString(this.Synopsis);
                dest.writeString(this.LiveTime);
                dest.writeInt(this.ClassCount);
                dest.writeString(this.CourseImg);
                dest.writeString(this.TeachSynopsis);
                dest.writeString(this.TeachName);
                dest.writeString(this.TeacherImg);
                dest.writeString(this.TagName);
                dest.writeInt(this.SignUpCount);
                dest.writeString(this.LevelName);
                // The list is written before Subtitle, so Subtitle sits after a block of variable
                // length. Reading Subtitle any earlier would take its value from the list's bytes.
                dest.writeList(this.VideoList);
                dest.writeString(this.Subtitle);
            }

            /**
             * Leaves VideoList null and the other fields at their defaults until setters or field
             * access fill them.
             */
            public OCClassListBean() {
            }

            /**
             * Mirrors writeToParcel step for step, including the list read between LevelName and
             * Subtitle.
             */
            public OCClassListBean(Parcel in) {
                this.VCID = in.readInt();
                this.CourseTtile = in.readString();
                this.Synopsis = in.readString();
                this.LiveTime = in.readString();
                this.ClassCount = in.readInt();
                this.CourseImg = in.readString();
                this.TeachSynopsis = in.readString();
                this.TeachName = in.readString();
                this.TeacherImg = in.readString();
                this.TagName = in.readString();
                this.SignUpCount = in.readInt();
                this.LevelName = in.readString();
                // A fresh ArrayList is created for readList to fill, so after a round trip
                // VideoList is a list even when null was written; it then comes back empty.
                this.VideoList = new ArrayList<VideoListBean>();
                // Passing VideoListBean's class loader lets readList find VideoListBean's CREATOR
                // when it rebuilds each element.
                in.readList(this.VideoList, VideoListBean.class.getClassLoader());
                this.Subtitle = in.readString();
            }

            /**
             * Found by name by the Parcel machinery; it must stay public static final and be named
             * CREATOR.
             */
            public static final Parcelable.Creator<OCClassListBean> CREATOR = new Parcelable.Creator<OCClassListBean>() {
                @Override
                public OCClassListBean createFromParcel(Parcel source) {
                    return new OCClassListBean(source);
                }

                @Override
                public OCClassListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size for rebuilding arrays of
                    // courses.
                    return new OCClassListBean[size];
                }
            };

            /**
             * Each video is parcelled as an element of its course's VideoList, so its write and
             * read order must stay in step or the course around it will not decode.
             */
            public static class VideoListBean implements Parcelable {

                public int VCDID;
                public String VideoTitle;
                public String VideoImgUrl;
                public String VideoUrl;
                /**
                 * VideoSort is carried as a plain int. Nothing here sorts VideoList by it, so the
                 * list keeps whatever order it was set in.
                 */
                public int VideoSort;

                public int getVCDID() {
                    return VCDID;
                }

                public void setVCDID(int VCDID) {
                    this.VCDID = VCDID;
                }

                public String getVideoTitle() {
                    return VideoTitle;
                }

                public void setVideoTitle(String VideoTitle) {
                    this.VideoTitle = VideoTitle;
                }

                public String getVideoImgUrl() {
                    return VideoImgUrl;
                }

                public void setVideoImgUrl(String VideoImgUrl) {
                    this.VideoImgUrl = VideoImgUrl;
                }

                public String getVideoUrl() {
                    return VideoUrl;
                }

                public void setVideoUrl(String VideoUrl) {
                    this.VideoUrl = VideoUrl;
                }

                public int getVideoSort() {
                    return VideoSort;
                }

                public void setVideoSort(int VideoSort) {
                    this.VideoSort = VideoSort;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes five values in declaration order, from VCDID to VideoSort, and the
                    // Parcel constructor reads them back the same way.
                    dest.writeInt(this.VCDID);
                    dest.writeString(this.VideoTitle);
                    dest.writeString(this.VideoImgUrl);
                    dest.writeString(this.VideoUrl);
                    dest.writeInt(this.VideoSort);
                }

                public VideoListBean() {
                }

                /**
                 * Reads by position in the order writeToParcel wrote, with two ints around three
                 * strings.
                 */
                public VideoListBean(Parcel in) {
                    this.VCDID = in.readInt();
                    this.VideoTitle = in.readString();
                    this.VideoImgUrl = in.readString();
                    this.VideoUrl = in.readString();
                    this.VideoSort = in.readInt();
                }

                /**
                 * readList in the course constructor finds this CREATOR through the class loader
                 * it is given.
                 */
                public static final Parcelable.Creator<VideoListBean> CREATOR = new Parcelable.Creator<VideoListBean>() {
                    @Override
                    public VideoListBean createFromParcel(Parcel source) {
                        return new VideoListBean(source);
                    }

                    @Override
                    public VideoListBean[] newArray(int size) {
                        return new VideoListBean[size];
                    }
                };
            }
        }
    }
}
