package com.weltato.discuss.entity;

/**
 * Three string fields, each compared by value. A null matches only null.
 */
public class FileServerEntity {
    private String uuid;
    private String save_file;
    private String save_path;

    public String getUuid() {
        return uuid;
    }

    public String getSave_file() {
        return save_file;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSave_file(String save_file) {
        this.save_file = save_file;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FileServerEntity)) return false;
        final FileServerEntity other = (FileServerEntity) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        // uuid alone does not decide equality. save_file and save_path must also match.
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        final Object this$save_file = this.getSave_file();
        final Object other$save_file = other.getSave_file();
        if (this$save_file == null ? other$save_file != null : !this$save_file.equals(other$save_file)) return false;
        final Object this$save_path = this.getSave_path();
        final Object other$save_path = other.getSave_path();
        // Each null-safe check treats a null field and an empty string as different.
        if (this$save_path == null ? other$save_path != null : !this$save_path.equals(other$save_path)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof FileServerEntity;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $uuid = this.getUuid();
        // A null field adds 0 to the hash.
        result = result * PRIME + ($uuid == null ? 0 : $uuid.hashCode());
        final Object $save_file = this.getSave_file();
        result = result * PRIME + ($save_file == null ? 0 : $save_file.hashCode());
        final Object $save_path = this.getSave_path();
        result = result * PRIME + ($save_path == null ? 0 : $save_path.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null shown as "null".
        return "FileServerEntity(uuid=" + this.getUuid() + ", save_file=" + this.getSave_file() + ", save_path=" + this.getSave_path() + ")";
    }
}
