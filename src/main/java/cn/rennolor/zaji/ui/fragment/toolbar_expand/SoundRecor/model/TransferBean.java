/*
 * Plain mutable bean with data, err_no, failed and ok fields. toString puts each field on its own
 * line, with a blank line before ok. For example, data "a", err_no 0, failed null and ok 1 give
 * "\na\n0\nnull\n\n1".
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model;

public class TransferBean {

    private String data;

    private int err_no;

    private String failed;

    private int ok;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public int getErr_no() {
        return err_no;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public String getFailed() {
        return failed;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public int getOk() {
        return ok;
    }

    @Override
    public String toString() {
        return "\n" + data + "\n" + err_no + "\n" + failed + "\n\n" + ok;
    }

}
