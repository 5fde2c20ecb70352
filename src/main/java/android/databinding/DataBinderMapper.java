/*
 * Builds its chain of mappers on the first lookup and keeps it: the app's mapper comes first, then
 * each mapper it returns from collectDependencies. Every lookup walks that chain in order and
 * returns the first real answer, which is a non-null binding or name, or a non-zero layout id. So
 * when two mappers know the same layout, the app's mapper wins.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper the data binding runtime creates with {@code new DataBinderMapper()}. It hands every
 * call to the app's {@code com.melretia.swiresuite.DataBinderMapperImpl} and to the mappers that one
 * collects as dependencies; those subclasses override each call, so they never come back here.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    private List<DataBinderMapper> mMappers;

    /**
     * mMappers stays null until the first lookup. After that the same list is returned, so the
     * app's mapper is created only once per instance.
     */
    private List<DataBinderMapper> mappers() {
        if (mMappers == null) {
            mMappers = new ArrayList<>();
            DataBinderMapper app = new com.melretia.swiresuite.DataBinderMapperImpl();
            mMappers.add(app);
            // The dependencies go after the app's mapper, so they are asked only when the app's
            // mapper has no answer.
            mMappers.addAll(app.collectDependencies());
        }
        return mMappers;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            // A layout id of 0 means "not known" here. A mapper that answers 0 is skipped, and if
            // every mapper answers 0 the result is 0.
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * The base answer is a new, empty list, so a mapper that does not override this adds nothing
     * to the chain.
     */
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
