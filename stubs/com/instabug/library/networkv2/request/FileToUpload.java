// Stand-in for the Instabug SDK's file part of an upload (its backend is not rebuilt).
package com.instabug.library.networkv2.request;

public class FileToUpload {
    private final String key;
    private final String name;
    private final String path;
    private final String type;

    public FileToUpload(String key, String name, String path, String type) {
        this.key = key;
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getType() { return type; }
}
