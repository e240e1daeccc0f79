package app.core;

// NETSKEL
public class ContentRequestBody {
}
