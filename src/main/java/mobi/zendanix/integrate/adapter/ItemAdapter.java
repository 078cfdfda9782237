/*
 * Fills a list view with rows of stored accounts, one row per entry of the list passed in. Each
 * row shows the account text and an icon that removes that account. Removing an entry changes the
 * caller's list in place, refreshes the view and saves the remaining list through AccountStorage.
 */
package mobi.zendanix.integrate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import mobi.zendanix.integrate.model.Account;
import mobi.zendanix.integrate.ui.ItemViewHolder;
import mobi.zendanix.integrate.util.AccountStorage;

public class ItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Same list object the caller passed in; removals change it in place.
	 */
	private List<Account> items;

	public ItemAdapter(Context context, List<Account> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in for an id, so ids move when rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		Account account = items.get(position);
		if (convertView == null) {
			View.OnClickListener removeClickListener = new RemoveClickListener(account);
			holder = new ItemViewHolder(context, removeClickListener);
			// The holder is the row view itself and stores itself as the tag, so a recycled
			// convertView gives its holder back through getTag.
			holder.setTag(holder);
			convertView = holder;
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Set again on every call so that a recycled row removes the account it now shows, not the
		// one it was first built for.
		holder.iconView.setOnClickListener(new RemoveClickListener(account));
		holder.titleView.setText(account.getAccounts());
		return convertView;
	}

	private class RemoveClickListener implements View.OnClickListener {

		private Account item;
		
		public RemoveClickListener(Account item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Removes by Account equality, refreshes the list view, then saves the whole remaining
			// list.
			items.remove(item);
			notifyDataSetChanged();
			AccountStorage.replaceAccounts(context, items);
		}
	}
}
