package selection;

/** The checked state of album rows in selection mode, kept by the screen that owns the selection. */
public interface CheckListener {
    boolean isItemChecked(int position);

    void setItemChecked(int position, boolean checked);
}
