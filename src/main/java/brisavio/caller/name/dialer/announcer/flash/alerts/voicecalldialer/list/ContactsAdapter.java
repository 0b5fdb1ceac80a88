/*
 * Shows contacts in a RecyclerView, one inflated row per contact with name, number, avatar and
 * call and SMS buttons. Each bind hands the row holder the adapter's ClickHandler, and the holder
 * reports button taps back as adapter positions, which getItem turns into the contact. swap
 * replaces the data and rebinds every row.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

  /**
   * Backing list, shared with the caller that passed it in, because swap edits it in place rather
   * than replacing it.
   */
  public List<Contact> contacts;
  public Context context;
  public ClickHandler clickHandler;

  public ContactsAdapter(List<Contact> contacts, Context context, ClickHandler clickHandler) {
    this.contacts = contacts;
    this.context = context;
    this.clickHandler = clickHandler;
  }

  public Contact getItem(int position) {
    return contacts.get(position);
  }

  @Override public int getItemCount() {
    return contacts.size();
  }

  /**
   * When a list already exists it is cleared and refilled in place, so the list given to the
   * constructor changes too; only when it is null is newItems adopted by reference.
   */
  public void swap(List<Contact> newItems) {
    if (contacts != null) {
      contacts.clear();
      contacts.addAll(newItems);
    } else {
      contacts = newItems;
    }

    // No per-item change information is kept, so every row is rebound.
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(ContactHolder holder, int position) {
    Contact contact = contacts.get(position);

    // Set on each bind so a recycled holder reports to this adapter's current handler.
    holder.clickHandler = this.clickHandler;
    holder.phone.setText(contact.getNumber());
    holder.name.setText(contact.getName());

    // With an image URL, Glide loads it into the avatar and the placeholder is hidden; with none,
    // the placeholder is shown instead.
    if (contact.getImageUrl() != null) {
      Glide.with(context).load(contact.getImageUrl()).into(holder.avatar);
      holder.avatar_unknown.setVisibility(View.INVISIBLE);
    } else {
      holder.avatar_unknown.setVisibility(View.VISIBLE);
    }
  }

  @Override public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    return new ContactHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false));
  }

  public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView name;
    public TextView phone;
    public ImageView avatar;
    public ImageView sms;
    public ImageView call;
    public ImageView avatar_unknown;

    public ClickHandler clickHandler;

    public ContactHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.tv_name);
      phone = itemView.findViewById(R.id.tv_phone);
      avatar = itemView.findViewById(R.id.avatar);
      sms = itemView.findViewById(R.id.btn_sms);
      call = itemView.findViewById(R.id.btn_call);
      avatar_unknown = itemView.findViewById(R.id.avatar_unknown);

      // Both buttons share one listener; onClick tells them apart by view id.
      call.setOnClickListener(this);
      sms.setOnClickListener(this);
    }

    /**
     * Only the call and SMS buttons have this listener, so any click that is not SMS counts as a
     * call. A tap during a layout change, when the position is RecyclerView.NO_POSITION, is
     * ignored.
     */
    @Override public void onClick(View view) {
      if (clickHandler != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        if (view.getId() == R.id.btn_sms) {
          clickHandler.onMySmsButtonClicked(getAdapterPosition());
        } else {
          clickHandler.onMyCallButtonClicked(getAdapterPosition());
        }
      }
    }
  }

  /**
   * Receives adapter positions; pass them to getItem to get the tapped contact.
   */
  public interface ClickHandler {

    void onMyCallButtonClicked(int position);

    void onMySmsButtonClicked(int position);
  }
}
