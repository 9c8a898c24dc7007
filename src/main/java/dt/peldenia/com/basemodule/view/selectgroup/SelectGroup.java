package dt.peldenia.com.basemodule.view.selectgroup;

/**
 * One choice shown by SelectViewGroup: its text and whether it is selected.
 */
public class SelectGroup {

    private String data;

    private boolean isSelect;

    public String getData() {
        return data;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
