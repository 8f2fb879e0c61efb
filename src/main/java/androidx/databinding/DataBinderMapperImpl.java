/*
 * Merges the two module mappers so that one lookup covers the layouts of both. The package-private
 * constructor lets only androidx.databinding code create it.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the service module's mapper (which
 * brings in common, core, base and the base adapters) and the design module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selderix.acc.service.DataBinderMapperImpl());
        addMapper(new com.selderix.acc.design.DataBinderMapperImpl());
    }
}
