/*
 * Holds one clan member's name, generation and life years as plain strings.
 */
package com.example.kstxservice.entity;

/**
 * 祠堂里家谱的一位族人
 */
public class FamilyMemberEntity {
    private String member_name; //姓名
    /**
     * Kept as text, so sorting on this field would be textual: "10" would come before "9".
     */
    private String generation; //第几代
    private String life_years; //生卒年

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public String getLife_years() {
        return life_years;
    }

    public void setLife_years(String life_years) {
        this.life_years = life_years;
    }
}
