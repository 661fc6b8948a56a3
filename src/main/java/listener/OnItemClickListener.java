package listener;

/** The album picker's name for a tap on a list row: app.listener.ItemClickListener. */
public interface OnItemClickListener extends app.listener.ItemClickListener {
}
