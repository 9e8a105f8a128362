/*
 * Holds a three-level tree: one root ResultBean, its ChildsBeanX children and their ChildsBean
 * leaves. Each node has id, name, type, pId and a check flag. Only the leaf level implements
 * Parcelable, so only leaves can be written to a Parcel as they stand.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetOrgTreelodel {

    public int flag;
    /**
     * A single root node rather than a list; it is null until assigned.
     */
    public ResultBean result;

    public static class ResultBean {

        public String id;
        public String name;
        public String type;
        public String pId;
        public List<ChildsBeanX> childs;
        /**
         * Starts false on each new node. setCheck changes only this node and not its childs, so
         * checking a whole branch means walking the children too.
         */
        public boolean isCheck = false;

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public static class ChildsBeanX {

            public String id;
            public String name;
            public String type;
            public String pId;
            public List<ChildsBean> childs;
            public boolean isCheck = false;

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public static class ChildsBean implements Parcelable {

                public String id;
                public String name;
                public String type;
                public String pId;
                /**
                 * An unbounded wildcard list, so the leaf level declares no typed children.
                 */
                public List<?> childs;
                public boolean isCheck = false;

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public boolean isCheck() {
                    return isCheck;
                }

                /**
                 * The no-argument form leaves every string null and isCheck false.
                 */
                public ChildsBean() {
                }

                /**
                 * Sets only id and name; type, pId and childs stay null and isCheck stays false.
                 */
                public ChildsBean(String id, String name) {
                    this.id = id;
                    this.name = name;
                }

                @Override
                public String toString() {
                    // Prints only isCheck, id and name, leaving out type, pId and childs.
                    return "ChildsBean{" +
                            "isCheck=" + isCheck +
                            ", id='" + id + '\'' +
                            ", name='" + name + '\'' +
                            '}';
                }

                @Override
                public int describeContents() {
                    // Returns 0, meaning the parcel holds no file descriptors.
                    return 0;
                }

                /**
                 * isCheck goes first as a byte, 1 or 0, then id, name, pId, type and childs. The
                 * Parcel constructor reads in this same order, so reordering either side shifts values
                 * into the wrong fields.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.pId);
                    dest.writeString(this.type);
                    // writeList accepts only element types that Parcel can write, and throws at
                    // run time on any other type.
                    dest.writeList(this.childs);
                }

                /**
                 * Reads fields back in the same order writeToParcel writes them; a childs list
                 * written as null is read back as null.
                 */
                protected ChildsBean(Parcel in) {
                    this.isCheck = in.readByte() != 0;
                    this.id = in.readString();
                    this.name = in.readString();
                    this.pId = in.readString();
                    this.type = in.readString();
                    // Elements are rebuilt with this class's loader, so any Parcelable child type
                    // must be loadable from it.
                    this.childs = in.readArrayList(ChildsBean.class.getClassLoader());
                }

                /**
                 * Parcelable requires this field. createFromParcel rebuilds a leaf through the
                 * protected Parcel constructor.
                 */
                public static final Parcelable.Creator<ChildsBean> CREATOR = new Parcelable.Creator<ChildsBean>() {
                    @Override
                    public ChildsBean createFromParcel(Parcel source) {
                        return new ChildsBean(source);
                    }

                    @Override
                    public ChildsBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size, for the caller to fill.
                        return new ChildsBean[size];
                    }
                };
            }
        }
    }
}
