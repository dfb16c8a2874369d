package barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the barcode reader's result: the code read and its format (512 is UPC-A).
 */
public final class BarcodeResult implements Parcelable {

    public String rawValue;
    public int format;

    public BarcodeResult(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawValue);
        dest.writeInt(format);
    }

    public static final Creator<BarcodeResult> CREATOR = new Creator<BarcodeResult>() {
        @Override
        public BarcodeResult createFromParcel(Parcel in) {
            return new BarcodeResult(in.readString(), in.readInt());
        }

        @Override
        public BarcodeResult[] newArray(int size) {
            return new BarcodeResult[size];
        }
    };
}
