package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class AlbumEntity implements Serializable {
    private PhotoEntity album_cover;
    private String album_id;
    private String album_intro;
    private String create_time;
    private String name;
    private int photo_num;
    private int type;

    public PhotoEntity getAlbum_cover() {
        return album_cover;
    }

    public void setAlbum_cover(PhotoEntity album_cover) {
        this.album_cover = album_cover;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_intro() {
        return album_intro;
    }

    public void setAlbum_intro(String album_intro) {
        this.album_intro = album_intro;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverSmall() {
        return album_cover == null ? "" : album_cover.getSmallPath();
    }

    public String getCoverSource() {
        return album_cover == null ? "" : album_cover.getSourcePath();
    }
}
