/*
 * Resolves a banner style string to the BaseBannerView subclass that draws it. Each public Class
 * field carries a BannerViewStyle annotation, and the constructor collects those fields into a map
 * keyed by the annotation value. getViewClassByStyle looks up that map, reads the matching field's
 * value, and falls back to the Default field's class.
 */
package com.taltevo.android.modual.launchpad.banner;

import com.taltevo.android.modual.launchpad.banner.view.BaseBannerView;
import com.taltevo.android.modual.launchpad.banner.view.DefaultBannerView;
import com.taltevo.android.modual.launchpad.banner.view.GalleryBannerView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ViewStyleMapping {

    @BannerViewStyle("Default")
    public Class<? extends BaseBannerView> Default = DefaultBannerView.class;

    /**
     * Lookups use the annotation value, not the field name, so the style "Shape" selects
     * GalleryBannerView, while "Gallery" matches nothing and falls back to DefaultBannerView.
     */
    @BannerViewStyle("Shape")
    public Class<? extends BaseBannerView> Gallery = GalleryBannerView.class;

    private Map<String ,Field> mMap = new HashMap<>();


    public ViewStyleMapping() {
        init();
    }

    public void init() {
        Class<? extends ViewStyleMapping> clazz = this.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            BannerViewStyle annotation = field.getAnnotation(BannerViewStyle.class);
            if (annotation != null) {
                mMap.put(annotation.value(),field);
            }
        }
    }

    /**
     * A null, unknown or unreadable style returns DefaultBannerView; for example, null finds no
     * entry in the HashMap, so clazz keeps its initial value.
     */
    public Class<? extends BaseBannerView> getViewClassByStyle(String style) {
        Class clazz = Default;
        if (mMap != null) {
            Field field = mMap.get(style);
            if (field != null) {
                try {
                    clazz = (Class) field.get(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return clazz;
    }
}
