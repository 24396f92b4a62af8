/*
 * Renders a text field by filling its base HTML template from the field data map with
 * TextProcessor, then parsing and re-serializing the result as HTML. The dependency set is passed
 * through so callers know which field tags the template reads.
 */
package com.zenvavo.calcreader.util.library.field.processor

import android.app.Application
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.util.library.field.FieldData
import org.jsoup.Jsoup
import org.jsoup.parser.calcReaderParser

class TextFieldProcessor(
    application: Application,
    libraryPath: String,
    field: DomainField.Text
) : FieldProcessor<DomainField.Text> {

    private val htmlParser = calcReaderParser(libraryPath)
    private val textProcessor = TextProcessor(application, field.baseHtml)

    override val dependencySet: Set<String> = textProcessor.dependencySet

    override suspend fun calculate(
        field: DomainField.Text,
        fieldDataMap: Map<String, FieldData<*>>
    ): FieldProcessorResults {

        val textResult = textProcessor.calculate(fieldDataMap)
        // The substituted text is parsed with the parser built from libraryPath, and html() writes
        // it back out as the field's updated base HTML.
        val htmlDocument = Jsoup.parse(textResult, htmlParser)

        return FieldProcessorResults(
            text = htmlDocument.html(),
        )
    }
}
