package app.core;

/**
 * One chat room message from the server: its id, the sender's user id and name, its type (1 a notice),
 * who sent it (sender 1 or 2 mark staff), whether it is the user's own, its text and time. The user id and
 * name are read under two names each (idNumber/count, idText/label), and mine also as hidden (no actions
 * on one's own message).
 */
public final class ChatMessage {
    public final int id;
    public final int idNumber;
    public final int count;
    public final String idText;
    public final String label;
    public final int type;
    public final int sender;
    public final boolean mine;
    public final boolean hidden;
    public final String text;
    public final long timestamp;

    public ChatMessage(int id, int userId, String name, int type, int sender, boolean mine, String text, long timestamp) {
        this.id = id;
        this.idNumber = userId;
        this.count = userId;
        this.idText = name;
        this.label = name;
        this.type = type;
        this.sender = sender;
        this.mine = mine;
        this.hidden = mine;
        this.text = text;
        this.timestamp = timestamp;
    }
}
