/*
 * Holds one chat message as an Android Parcelable so it can be passed between components. The
 * outer entity carries short-named scalar fields plus one PayLoad, and the nested classes are
 * per-type payloads that all extend PayLoad. Each payload writes the eleven base PayLoad strings
 * first, then its own fields if it has any. Its Parcel constructor calls super and reads them back
 * in the same order. The payload is written with writeParcelable, which records its runtime class,
 * so reading it back picks the matching subclass CREATOR. Each CREATOR is a separate
 * package-private creator class that calls the protected Parcel constructor.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 消息体
 */
public class IMMessageEntity extends IMProtocolHeader implements Parcelable {

    /**
     * Last value in the parcel, after rd. toString leaves it out.
     */
    private String pls;
    private String id;
    private String pi;
    private String pn;
    private String ri;
    /**
     * d and v are longs and rd is an int, moved with writeLong/readLong and writeInt/readInt.
     * Changing a field's type means changing both calls together.
     */
    private long d;
    private String t1;
    private String t2;
    /**
     * Declared as the base PayLoad but may hold any subclass. writeParcelable stores the runtime
     * class name, so readParcelable restores the subclass, and a null pl comes back as null.
     */
    private PayLoad pl;
    private long v;
    private int rd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getRi() {
        return ri;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public PayLoad getPl() {
        return pl;
    }

    public void setPl(PayLoad pl) {
        this.pl = pl;
    }

    public long getV() {
        return v;
    }

    public void setV(long v) {
        this.v = v;
    }

    public int getRd() {
        return rd;
    }

    public void setRd(int rd) {
        this.rd = rd;
    }

    public String getPls() {
        return pls;
    }

    public void setPls(String pls) {
        this.pls = pls;
    }

    /**
     * pl is printed through its own toString. Neither PayLoad nor its subclasses override it, so
     * this shows a class name and hash rather than payload fields.
     */
    @Override
    public String toString() {
        return "IMMessageEntity{" +
                "id='" + id + '\'' +
                ", pi='" + pi + '\'' +
                ", pn='" + pn + '\'' +
                ", ri='" + ri + '\'' +
                ", d=" + d +
                ", t1='" + t1 + '\'' +
                ", t2='" + t2 + '\'' +
                ", pl=" + pl +
                ", v=" + v +
                ", rd=" + rd +
                '}';
    }

    /**
     * Used when building a message in code; every field starts as null or 0 until a setter runs.
     */
    public IMMessageEntity() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, pi, pn, ri, d, t1, t2, pl,
     * v, rd, pls. Parcel data carries no field names. Adding, removing or reordering a field on only
     * one side shifts every later value.
     */
    protected IMMessageEntity(Parcel in) {
        this.id = in.readString();
        this.pi = in.readString();
        this.pn = in.readString();
        this.ri = in.readString();
        this.d = in.readLong();
        this.t1 = in.readString();
        this.t2 = in.readString();
        // readParcelable resolves the recorded payload class through this loader and then reads
        // that class's CREATOR. The nested payload classes load with IMMessageEntity, so they are
        // found.
        this.pl = in.readParcelable(IMMessageEntity.class.getClassLoader());
        this.v = in.readLong();
        this.rd = in.readInt();
        this.pls = in.readString();
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pi);
        dest.writeString(this.pn);
        dest.writeString(this.ri);
        dest.writeLong(this.d);
        dest.writeString(this.t1);
        dest.writeString(this.t2);
        // Writes the payload's class name, then its own fields, so those bytes sit between t2 and
        // v. The flags are forwarded unchanged to the payload's writeToParcel.
        dest.writeParcelable(this.pl, flags);
        dest.writeLong(this.v);
        dest.writeInt(this.rd);
        dest.writeString(this.pls);
    }

    /**
     * Android looks this public static field up by name when unparcelling. If it is renamed or
     * removed, reading an IMMessageEntity from a parcel fails.
     */
    public static final Parcelable.Creator<IMMessageEntity> CREATOR = new IMMessageEntityCreator();

    // ==============================================每种类型消息的数据实体=============================================
    public static class TextPayLoad extends PayLoad {

        /**
         * TextPayLoad adds no fields, so its parcel is exactly the eleven base strings. It differs
         * from a plain PayLoad only in the class name that writeParcelable records.
         */
        public static final Parcelable.Creator<TextPayLoad> CREATOR = new TextPayLoadCreator();

        public TextPayLoad() {
        }

        protected TextPayLoad(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }

    /**
     * Inside a message parcel, an image payload sits between t2 and v as the class name, then the
     * eleven base strings, then u: twelve strings after the name.
     */
    public static class ImagePayLoad extends PayLoad {

        private String u;

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public ImagePayLoad() {
        }

        /**
         * super(in) must run first, because the base strings come before u in the parcel.
         */
        protected ImagePayLoad(Parcel in) {
            super(in);
            this.u = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.u);
        }

        public static final Parcelable.Creator<ImagePayLoad> CREATOR = new ImagePayLoadCreator();
    }

    /**
     * Parcel layout: the base strings, then pt, then u. The constructor and writeToParcel must
     * keep that order.
     */
    public static class AudioPayLoad extends PayLoad {

        private String pt;
        private String u;

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public AudioPayLoad() {
        }

        protected AudioPayLoad(Parcel in) {
            super(in);
            this.pt = in.readString();
            this.u = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.pt);
            dest.writeString(this.u);
        }

        public static final Parcelable.Creator<AudioPayLoad> CREATOR = new AudioPayLoadCreator();
    }

    /**
     * Parcel layout: the base strings, then pt, u and tf, in that order on both the write and read
     * sides.
     */
    public static class VideoPayLoad extends PayLoad {

        private String pt;
        private String u;
        private String tf;


        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public String getTf() {
            return tf;
        }

        public void setTf(String tf) {
            this.tf = tf;
        }

        public VideoPayLoad() {
        }

        protected VideoPayLoad(Parcel in) {
            super(in);
            this.pt = in.readString();
            this.u = in.readString();
            this.tf = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.pt);
            dest.writeString(this.u);
            dest.writeString(this.tf);
        }

        public static final Parcelable.Creator<VideoPayLoad> CREATOR = new VideoPayLoadCreator();
    }

    /**
     * This d is a String and is separate from the outer message's long d; the layout is the base
     * strings, then d, then p.
     */
    public static class ConsultPayLoad extends PayLoad {
        private String d;
        private String p;

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public ConsultPayLoad() {
        }

        protected ConsultPayLoad(Parcel in) {
            super(in);
            this.d = in.readString();
            this.p = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.d);
            dest.writeString(this.p);
        }

        public static final Parcelable.Creator<ConsultPayLoad> CREATOR = new ConsultPayLoadCreator();
    }

    /**
     * Its id is separate from the outer message's id. The layout is the base strings, then seven
     * strings, then t as an int read with readInt.
     */
    public static class CardPayLoad extends PayLoad {
        private String id;
        private String r;
        private String n;
        private String h;
        private String o1;
        private String o2;
        private String u;
        private int t;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getO1() {
            return o1;
        }

        public void setO1(String o1) {
            this.o1 = o1;
        }

        public String getO2() {
            return o2;
        }

        public void setO2(String o2) {
            this.o2 = o2;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public int getT() {
            return t;
        }

        public void setT(int t) {
            this.t = t;
        }

        public CardPayLoad() {
        }

        protected CardPayLoad(Parcel in) {
            super(in);
            this.id = in.readString();
            this.r = in.readString();
            this.n = in.readString();
            this.h = in.readString();
            this.o1 = in.readString();
            this.o2 = in.readString();
            this.u = in.readString();
            this.t = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.id);
            dest.writeString(this.r);
            dest.writeString(this.n);
            dest.writeString(this.h);
            dest.writeString(this.o1);
            dest.writeString(this.o2);
            dest.writeString(this.u);
            dest.writeInt(this.t);
        }

        public static final Parcelable.Creator<CardPayLoad> CREATOR = new CardPayLoadCreator();
    }

    /**
     * Parcel layout: the base strings followed by or.
     */
    public static class NotifyPayLoad extends PayLoad {
        private String or;

        public String getOr() {
            return or;
        }

        public void setOr(String or) {
            this.or = or;
        }

        public NotifyPayLoad() {
        }

        protected NotifyPayLoad(Parcel in) {
            super(in);
            this.or = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.or);
        }

        public static final Parcelable.Creator<NotifyPayLoad> CREATOR = new NotifyPayLoadCreator();
    }

    /**
     * The parcel order is gi, gn, gz, ui, mi, which differs from the order of the getters below.
     * Only the writeToParcel and constructor order matters.
     */
    public static class GroupPayLoad extends PayLoad {
        private String gi;
        private String gn;
        private String gz;
        private String ui;
        private String mi;

        public String getGi() {
            return gi;
        }

        public void setGi(String gi) {
            this.gi = gi;
        }

        public String getGn() {
            return gn;
        }

        public void setGn(String gn) {
            this.gn = gn;
        }

        public String getGz() {
            return gz;
        }

        public void setGz(String gz) {
            this.gz = gz;
        }

        public String getMi() {
            return mi;
        }

        public void setMi(String mi) {
            this.mi = mi;
        }

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public GroupPayLoad() {
        }

        protected GroupPayLoad(Parcel in) {
            super(in);
            this.gi = in.readString();
            this.gn = in.readString();
            this.gz = in.readString();
            this.ui = in.readString();
            this.mi = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.gi);
            dest.writeString(this.gn);
            dest.writeString(this.gz);
            dest.writeString(this.ui);
            dest.writeString(this.mi);
        }

        public static final Parcelable.Creator<GroupPayLoad> CREATOR = new GroupPayLoadCreator();
    }

    // Base payload shared by all message types
    public static class PayLoad implements Parcelable {
        /**
         * The eleven fields below are what every payload subclass writes first.
         */
        private String c;
        private String oi;
        private String ot;
        private String ul;
        private String url;
        private String view;
        private String ow;
        private String ext;
        private String i;
        private String ndx;
        private String ro;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getOi() {
            return oi;
        }

        public void setOi(String oi) {
            this.oi = oi;
        }

        public String getOt() {
            return ot;
        }

        public void setOt(String ot) {
            this.ot = ot;
        }

        public String getUl() {
            return ul;
        }

        public void setUl(String ul) {
            this.ul = ul;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getOw() {
            return ow;
        }

        public void setOw(String ow) {
            this.ow = ow;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getI() {
            return i;
        }

        public void setI(String i) {
            this.i = i;
        }

        public String getNdx() {
            return ndx;
        }

        public void setNdx(String ndx) {
            this.ndx = ndx;
        }

        /**
         * Each subclass's no-argument constructor calls this implicitly.
         */
        public PayLoad() {
        }

        public String getRo() {
            return ro;
        }

        public void setRo(String ro) {
            this.ro = ro;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the base strings in a fixed order. Every subclass emits them first by calling
         * super, and every Parcel constructor reads them first. A null string is written as a null
         * marker and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.c);
            dest.writeString(this.oi);
            dest.writeString(this.ot);
            dest.writeString(this.ul);
            dest.writeString(this.url);
            dest.writeString(this.view);
            dest.writeString(this.ow);
            dest.writeString(this.ext);
            dest.writeString(this.i);
            dest.writeString(this.ndx);
            dest.writeString(this.ro);
        }

        /**
         * Protected so that subclass constructors can chain to it before reading their own fields.
         */
        protected PayLoad(Parcel in) {
            this.c = in.readString();
            this.oi = in.readString();
            this.ot = in.readString();
            this.ul = in.readString();
            this.url = in.readString();
            this.view = in.readString();
            this.ow = in.readString();
            this.ext = in.readString();
            this.i = in.readString();
            this.ndx = in.readString();
            this.ro = in.readString();
        }

        /**
         * Used when the class recorded by writeParcelable is PayLoad itself; each subclass has its
         * own CREATOR.
         */
        public static final Parcelable.Creator<PayLoad> CREATOR = new PayLoadCreator();
    }
}
