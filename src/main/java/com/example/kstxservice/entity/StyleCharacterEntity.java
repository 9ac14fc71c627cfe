/*
 * A plain bean for one featured person, with three String fields: a name, a photo reference and a
 * description. Each field stays null until its setter fills it, and the class has no parcel or
 * database support.
 */
package com.example.kstxservice.entity;

/**
 * 风采人物
 */
public class StyleCharacterEntity {
    private String character_name;
    private String character_photo;
    private String character_desc;

    public StyleCharacterEntity() {
    }

    public String getCharacter_name() {
        return character_name;
    }

    public void setCharacter_name(String character_name) {
        this.character_name = character_name;
    }

    public String getCharacter_photo() {
        return character_photo;
    }

    public void setCharacter_photo(String character_photo) {
        this.character_photo = character_photo;
    }

    public String getCharacter_desc() {
        return character_desc;
    }

    public void setCharacter_desc(String character_desc) {
        this.character_desc = character_desc;
    }
}
