/*
 * Stand-in for the app-level mapper that the data-binding compiler would generate: it hands on to the
 * reader's and the notes' mappers (and, through them, the base adapters' mapper).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenvavo.calcreader.DataBinderMapperImpl());
        addMapper(new calculated.mobile.notes.DataBinderMapperImpl());
    }
}
