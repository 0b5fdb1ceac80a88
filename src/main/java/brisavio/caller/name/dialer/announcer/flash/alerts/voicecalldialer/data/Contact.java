package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phone contact row: name, number and photo URI (may be null). Parcelable, since it travels as
 * an intent extra and a fragment argument.
 */
public class Contact implements Parcelable {

  public String name;
  public String number;
  public String imageUrl;

  public Contact(String name, String number, String imageUrl) {
    this.name = name;
    this.number = number;
    this.imageUrl = imageUrl;
  }

  protected Contact(Parcel in) {
    this(in.readString(), in.readString(), in.readString());
  }

  public String getName() {
    return name;
  }

  public String getNumber() {
    return number;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(number);
    dest.writeString(imageUrl);
  }

  public static final Creator<Contact> CREATOR = new Creator<Contact>() {
    @Override public Contact createFromParcel(Parcel in) {
      return new Contact(in);
    }

    @Override public Contact[] newArray(int size) {
      return new Contact[size];
    }
  };
}
