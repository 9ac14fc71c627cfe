package com.example.kstxservice.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The signed-in activity administrator, stored by LiteOrm (ActivityAdminUserDAOHelper). A banner of
 * type "2" opens the activity list when a stored admin has an activity_account_id, else the
 * activity description page.
 */
@Table("ActivityAdminUserEntity")
public class ActivityAdminUserEntity {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String activity_account_id; //活动管理员账号id

    public ActivityAdminUserEntity() {
    }

    public String getActivity_account_id() {
        return activity_account_id;
    }

    public void setActivity_account_id(String activity_account_id) {
        this.activity_account_id = activity_account_id;
    }
}
