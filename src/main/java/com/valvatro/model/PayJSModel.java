package com.valvatro.model;

/**
 * The page's Pay argument: the role's fields and {"WareName","Bill","Count","ExtStr","Signature"};
 * Bill is in fen.
 */
public class PayJSModel extends RoleModel {
    private String WareName;
    private String Bill;
    private String Count;
    private String ExtStr;
    private String Signature;

    public String getWareName() {
        return WareName;
    }

    public String getBill() {
        return Bill;
    }

    public String getCount() {
        return Count;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public String getSignature() {
        return Signature;
    }
}
