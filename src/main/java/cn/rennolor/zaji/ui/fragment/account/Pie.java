/*
 * Holder for one pie slice: its value, label and color, set by the constructor.
 */
package cn.rennolor.zaji.ui.fragment.account;

public class Pie {
    public int PieValue;
    public String PieString;
    public int PieColor;

    public Pie(int PieValue, String PieString, int PieColor) {
        this.PieValue = PieValue;
        this.PieString = PieString;
        this.PieColor = PieColor;
    }
}
