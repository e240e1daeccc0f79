package app.core;

/**
 * Totals of the Ckgl stock book, as TaskRunnable reads them: the whole stock (id = number of items,
 * index = total quantity, status = items at or below their warning level, startTime = stock value in cents)
 * and the chosen month (count = quantity in, rank = quantity out, lastTime = money in, endTime = money out;
 * active once there is any money).
 */
public class SessionInfo {
    public int id;
    public int index;
    public int status;
    public long startTime;
    public boolean active;
    public int count;
    public int rank;
    public long lastTime;
    public long endTime;
}
