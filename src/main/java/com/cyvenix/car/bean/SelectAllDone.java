/*
 * Collects up to seven filter choices, each a ShaiXuanValue, and reports through isSelect whether
 * any of them is set.
 */
package com.cyvenix.car.bean;

public class SelectAllDone {
   /**
    * Left null until set; null means no choice for this filter.
    */
   private ShaiXuanValue city;
   private ShaiXuanValue sort;
   private ShaiXuanValue pinPai;
   private ShaiXuanValue priceQu;
   private ShaiXuanValue carType;
   private ShaiXuanValue carFrom;
   private ShaiXuanValue carUpTime;

   /**
    * Returns true as soon as any one field is non-null, and false only when all seven are null. It
    * checks references only, so a filter set to an object with empty content still counts as
    * selected; to clear a filter, its setter must be given null.
    */
   public boolean isSelect(){
       if(city!=null||sort!=null||pinPai!=null||priceQu!=null
               ||carType!=null||carFrom!=null||carUpTime!=null){
           return true;
       }
       return false;
   }

    public ShaiXuanValue getCity() {
        return city;
    }

    public void setCity(ShaiXuanValue city) {
        this.city = city;
    }

    public ShaiXuanValue getSort() {
        return sort;
    }

    public void setSort(ShaiXuanValue sort) {
        this.sort = sort;
    }

    public ShaiXuanValue getPinPai() {
        return pinPai;
    }

    public void setPinPai(ShaiXuanValue pinPai) {
        this.pinPai = pinPai;
    }

    public ShaiXuanValue getPriceQu() {
        return priceQu;
    }

    public void setPriceQu(ShaiXuanValue priceQu) {
        this.priceQu = priceQu;
    }

    public ShaiXuanValue getCarType() {
        return carType;
    }

    public void setCarType(ShaiXuanValue carType) {
        this.carType = carType;
    }

    public ShaiXuanValue getCarFrom() {
        return carFrom;
    }

    public void setCarFrom(ShaiXuanValue carFrom) {
        this.carFrom = carFrom;
    }

    public ShaiXuanValue getCarUpTime() {
        return carUpTime;
    }

    public void setCarUpTime(ShaiXuanValue carUpTime) {
        this.carUpTime = carUpTime;
    }
}
