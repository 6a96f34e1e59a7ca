/*
 * Builds a legacy .xls grade report for one GradeReportsItem with Apache POI's HSSF classes and
 * writes it through a ParcelFileDescriptor. The constructor reads the institute once from
 * preferences JSON and picks a logo bitmap from its code, and writeWorkbook reuses both on every
 * export. The sheet is laid out top-down: the logo and institute name fill rows 0 to 7, a
 * label/value table fills rows 9 to 14, and publisher and final-mark tables fill rows 16 to 22.
 * Optional sections follow, each created two rows below the highest row so far. No bytes reach the
 * descriptor until the whole workbook is built.
 */
package gradereport

import androidx.documentfile.provider.DocumentFile
import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.assignment.GradeReportsItem
import app.ids2.DrawableRes
import app.preferences.AppPreferences
import app.ui.orDefault
import app.ui.util.DateUtils2 as DateUtils
import app.ui.util.TextFormatter
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.math.abs
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.hssf.util.HSSFColor
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.FillPatternType
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.util.CellRangeAddress

class GradeReportExporter(
    context: Context
) {
    private val college: CollegeListModel?
    private val logo: Bitmap?

    init {
        val gson = Gson()
        val collegeJson: String? = AppPreferences(context).getApplicationInstitute()
        // Deserialises into CollegeListModel through an explicit TypeToken; a null string skips
        // parsing and leaves college null, which later selects the default logo and the "Sample
        // College" name.
        college =
            collegeJson?.let { gson.fromJson<CollegeListModel>(it, object : com.google.gson.reflect.TypeToken<CollegeListModel>() {}.type) }

        val collegeCode = TextFormatter.orEmpty(college?.collegeCode)
        // Any code not listed here selects the default logo, and each -Staging code shares the
        // logo of its base code.
        val logoRes = when (collegeCode) {
            "ISNC", "ISNC-Staging" -> DrawableRes.ic_institution_logo_primary
            "SBMCH", "SBMCH-Staging" -> DrawableRes.ic_institution_logo_secondary
            "SLA" -> DrawableRes.ic_institution_logo_tertiary
            "UPM" -> DrawableRes.ic_institution_logo_quaternary
            else-> DrawableRes.ic_default_logo
        }
        // The drawable is converted to a Bitmap once; logo stays null if getDrawable returns null.
        logo = ContextCompat.getDrawable(context, logoRes)?.toBitmap()
    }

    /**
     * Encodes the logo as PNG for POI's addPicture; the quality of 100 has no effect because PNG
     * is lossless. When logo is null nothing is compressed and an empty array is returned.
     */
    private fun logoPngBytes(): ByteArray {
        val stream = ByteArrayOutputStream()
        logo?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * HSSF cells can only reference indexed palette colours, so the hex value is split into red,
     * green and blue bytes by shifting 16, 8 and 0 bits and masking with 0xFF. findSimilarColor
     * then returns the nearest existing palette entry, not an exact match.
     */
    private fun buildBrandColor(workBook: HSSFWorkbook): HSSFColor {
        val hexColor = "147AFC"
        val colorVal = hexColor.toLong(16)
        return workBook.customPalette.findSimilarColor(
            (colorVal shr 16 and 0xFF).toInt(),
            (colorVal shr 8 and 0xFF).toInt(),
            (colorVal and 0xFF).toInt()
        )
    }

    /**
     * Joins the date string and the time string, both derived from the current UTC timestamp, with
     * " & " for the Export Date & Time row.
     */
    private fun exportTimestamp(): String {
        val dateTime = DateUtils.formatDayMonthYearFromUtc(DateUtils.currentUtcTimestamp)
        val time = DateUtils.formatTimeAmPmCapitalized(DateUtils.currentUtcTimestamp)
        return "$dateTime & $time"
    }

    /**
     * Plain interpolation with no rounding: 45.5, 50.0 and 91.0f give "45.5 out of 50.0 (91.0%)",
     * and a null argument appears as the text null.
     */
    private fun formatMarkSummary(
        obtainedMark: Any?,
        totalMark: Double?,
        percentage: Float?
    ): String {
        return "$obtainedMark out of $totalMark ($percentage%)"
    }


    /**
     * Fills one sheet named reportName from fenteTixReport and writes the workbook through
     * parcelFileDescriptor; the DocumentFile is only returned, never read or written. Boolean
     * flags on the report decide which optional sections appear, and the fixed rows are written
     * even for a null report.
     */
    fun writeWorkbook(
        file: DocumentFile?,
        parcelFileDescriptor: ParcelFileDescriptor?,
        academicYear: String?,
        reportName: String?,
        fenteTixReport: GradeReportsItem?,
    ): DocumentFile? {

        // All styles and fonts are created once and shared by reference, so changing one of them
        // later restyles every cell that uses it.
        val workBook = HSSFWorkbook()
        val headerCellStyle = workBook.createCellStyle()
        val subHeaderCellStyle = workBook.createCellStyle()
        val cellStyle = workBook.createCellStyle()
        val subCellStyle = workBook.createCellStyle()
        val reportNoteCellStyle = workBook.createCellStyle()
        val headerFont = workBook.createFont()
        val subHeaderFont = workBook.createFont()
        val subCellFont = workBook.createFont()
        // FileInputStream rejects a null descriptor, so parcelFileDescriptor must be non-null or
        // the method throws here, before any row is built.
        val inputStream = FileInputStream(parcelFileDescriptor?.fileDescriptor)
        val sheet = workBook.createSheet(reportName)
        val drawing = sheet.createDrawingPatriarch()
        val anchor = workBook.creationHelper.createClientAnchor()

        // The header and sub-header fonts share colour index 9 and bold, and differ only in size:
        // 15 versus 12 points.
        headerFont.color = 9.toShort()
        headerFont.bold = true
        headerFont.fontHeightInPoints = 15.toShort()

        subHeaderFont.color = 9.toShort()
        subHeaderFont.bold = true
        subHeaderFont.fontHeightInPoints = 12.toShort()

        subCellFont.fontHeightInPoints = 12.toShort()

        // The header and table-heading styles both take the palette colour from buildBrandColor;
        // with BRICKS, POI draws that foreground colour as a patterned fill rather than a solid
        // one.
        headerCellStyle.setFillForegroundColor(buildBrandColor(workBook).index)
        headerCellStyle.fillPattern = FillPatternType.BRICKS
        headerCellStyle.alignment = HorizontalAlignment.CENTER
        headerCellStyle.wrapText = true
        headerCellStyle.verticalAlignment = VerticalAlignment.CENTER
        headerCellStyle.setFont(headerFont)

        // With dx and dy left at zero, the anchor runs from the top-left of column 0, row 0 to the
        // top-left of column 1, row 8, so the logo covers column 0, rows 0 to 7.
        // DONT_MOVE_AND_RESIZE keeps it fixed when rows or columns are resized.
        anchor.anchorType = ClientAnchor.AnchorType.DONT_MOVE_AND_RESIZE
        anchor.setCol1(0)
        anchor.setCol2(1)
        anchor.row1 = 0
        anchor.row2 = 8

        // addPicture stores the bytes and returns the index that createPicture binds to the
        // anchor; a white fill is set behind the image.
        val picture = drawing.createPicture(anchor, workBook.addPicture(logoPngBytes(), Workbook.PICTURE_TYPE_PNG))
        picture.setFillColor(255, 255, 255)

        val rowDate = sheet.createRow(0)
        // Column 1, rows 0 to 7, is merged so the institute name sits centred beside the logo;
        // only row 0's cell holds the value.
        sheet.addMergedRegion(CellRangeAddress(0, 7, 1, 1))
        val cellDate = rowDate.createCell(1)
        cellDate.setCellValue(college?.collegeName ?: "Sample College")
        cellDate.setCellStyle(headerCellStyle)

        // Widths are in POI's unit of 1/256 of a character; column 0 is widest because it carries
        // the labels, and columns 1 to 3 cover the widest table, Marks to Critical Cut-off Status.
        sheet.setColumnWidth(0, 9000)
        sheet.setColumnWidth(1, 7500)
        sheet.setColumnWidth(2, 7500)
        sheet.setColumnWidth(3, 7500)

        subHeaderCellStyle.setFillForegroundColor(IndexedColors.LIGHT_BLUE.index)
        subHeaderCellStyle.fillPattern = FillPatternType.BRICKS
        subHeaderCellStyle.verticalAlignment = VerticalAlignment.CENTER
        subHeaderCellStyle.alignment = HorizontalAlignment.CENTER
        subHeaderCellStyle.wrapText = true
        subHeaderCellStyle.setFont(subHeaderFont)


        // Bordered, filled style with the sub-header font, used for every table heading row, such
        // as Staff Name/Date/Time and Marks/Percentage/Grade.
        cellStyle.setFillForegroundColor(buildBrandColor(workBook).index)
        cellStyle.fillPattern = FillPatternType.BRICKS
        cellStyle.alignment = HorizontalAlignment.LEFT
        cellStyle.wrapText = true
        cellStyle.verticalAlignment = VerticalAlignment.CENTER
        cellStyle.setFont(subHeaderFont)
        cellStyle.borderBottom = BorderStyle.MEDIUM
        cellStyle.borderTop = BorderStyle.MEDIUM
        cellStyle.borderLeft = BorderStyle.MEDIUM
        cellStyle.borderRight = BorderStyle.MEDIUM


        // Bordered style without fill, used for data cells in the info table and under each table
        // heading.
        subCellStyle.verticalAlignment = VerticalAlignment.CENTER
        subCellStyle.alignment = HorizontalAlignment.LEFT
        subCellStyle.wrapText = true
        subCellStyle.setFont(subCellFont)
        subCellStyle.borderBottom = BorderStyle.MEDIUM
        subCellStyle.borderTop = BorderStyle.MEDIUM
        subCellStyle.borderLeft = BorderStyle.MEDIUM
        subCellStyle.borderRight = BorderStyle.MEDIUM

        // Borderless style for section titles and for the label/value lines of the optional
        // sections.
        reportNoteCellStyle.verticalAlignment = VerticalAlignment.CENTER
        reportNoteCellStyle.alignment = HorizontalAlignment.LEFT
        reportNoteCellStyle.wrapText = true
        reportNoteCellStyle.setFont(subCellFont)

        // Rows 9 to 14 form the two-column info table, and row 8 stays empty below the logo and
        // the merged header.
        val rownine = sheet.createRow(9)
        val rowten = sheet.createRow(10)
        val rowEleven = sheet.createRow(11)
        val rowTwelve = sheet.createRow(12)
        val rowThirteen = sheet.createRow(13)
        val rowFourteen = sheet.createRow(14)

        rownine.createCell(0).apply {
            setCellValue("Academic Year")
            setCellStyle(subCellStyle)
        }
        rownine.createCell(1).apply {
            setCellStyle(subCellStyle)
            // Strips a leading "Academic Year " so that "Academic Year X" is written as X; other
            // values pass through unchanged.
            setCellValue(academicYear?.removePrefix("Academic Year ").toString())
        }
        rowten.createCell(0).apply {
            setCellValue("Program Name")
            setCellStyle(subCellStyle)
        }
        rowten.createCell(1).apply {
            setCellStyle(subCellStyle)
            setCellValue(fenteTixReport?.programName.toString())
        }
        rowEleven.createCell(0).apply {
            setCellValue("Year/Level/Term")
            setCellStyle(subCellStyle)
        }
        rowEleven.createCell(1).apply {
            setCellStyle(subCellStyle)
            // Joins year, level and term with " / "; year and term go through
            // TextFormatter.toCapitalized, and level is written as it is.
            setCellValue("${TextFormatter.toCapitalized(fenteTixReport?.year)} / ${fenteTixReport?.level} / ${
                TextFormatter.toCapitalized(
                    fenteTixReport?.term
                )
            }")
        }
        rowTwelve.createCell(0).apply {
            setCellValue("Course Name")
            setCellStyle(subCellStyle)
        }
        rowTwelve.createCell(1).apply {
            setCellStyle(subCellStyle)
            setCellValue(fenteTixReport?.courseName.toString())
        }
        rowThirteen.createCell(0).apply {
            setCellValue("Report Name")
            setCellStyle(subCellStyle)
        }
        rowThirteen.createCell(1).apply {
            setCellStyle(subCellStyle)
            setCellValue("Course Wise Assignment Report")
        }
        rowFourteen.createCell(0).apply {
            setCellValue("Export Date & Time")
            setCellStyle(subCellStyle)
        }
        rowFourteen.createCell(1).apply {
            setCellStyle(subCellStyle)
            setCellValue(exportTimestamp())
        }

        // Rows 15 and 19 are never created, which leaves one empty row between the tables.
        sheet.createRow(16).createCell(0).apply {
            setCellValue("Published By")
            setCellStyle(reportNoteCellStyle)
        }

        sheet.createRow(17).apply {
            createCell(0).apply {
                setCellValue("Staff Name")
                setCellStyle(cellStyle)
            }
            createCell(1).apply {
                setCellValue("Date")
                setCellStyle(cellStyle)
            }
            createCell(2).apply {
                setCellValue("Time")
                setCellStyle(cellStyle)
            }
        }

        sheet.createRow(18).apply {
            createCell(0).apply {
                setCellValue(fenteTixReport?.publishedBy.toString())
                setCellStyle(subCellStyle)
            }
            createCell(1).apply {
                // The publish date and time are both derived from publishedOn and split into
                // separate cells.
                setCellValue(DateUtils.formatDayMonthYearFromUtc(fenteTixReport?.publishedOn))
                setCellStyle(subCellStyle)
            }
            createCell(2).apply {
                setCellValue(DateUtils.formatTimeAmPm(fenteTixReport?.publishedOn))
                setCellStyle(subCellStyle)
            }
        }

        sheet.createRow(20).createCell(0).apply {
            setCellValue("Final Obtained Marks")
            setCellStyle(reportNoteCellStyle)
        }
        sheet.createRow(21).apply {
            createCell(0).apply {
                setCellValue("Marks")
                setCellStyle(cellStyle)
            }
            createCell(1).apply {
                setCellValue("Percentage")
                setCellStyle(cellStyle)
            }
            createCell(2).apply {
                setCellValue("Grade")
                setCellStyle(cellStyle)
            }
            createCell(3).apply {
                setCellValue("Critical Cut-off Status")
                setCellStyle(cellStyle)
            }

        }

        sheet.createRow(22).apply {
            createCell(0).apply {
                // Rounds the final mark to two decimals: 87.456 with a totalMark of 100.0 gives
                // "87.46 Out of 100.0 marks", while the percentage beside it is not rounded.
                setCellValue("${"%.2f".format(fenteTixReport?.finalObtainedMark)} Out of ${fenteTixReport?.totalMark} marks")
                setCellStyle(subCellStyle)
            }
            createCell(1).apply {
                setCellValue("${fenteTixReport?.totalPercentage}%")
                setCellStyle(subCellStyle)
            }
            createCell(2).apply {
                setCellValue(fenteTixReport?.grade.toString())
                setCellStyle(subCellStyle)
            }
            createCell(3).apply {
                setCellValue(fenteTixReport?.cutOffStatus.toString())
                setCellStyle(subCellStyle)
            }

        }

        // Before each optional section, rownumber is recomputed from sheet.last(), the
        // highest-numbered row so far. A section's position therefore depends only on which
        // earlier sections were written, and one empty row always precedes it.
        var rownumber: Int
        if (fenteTixReport?.isListAssignmentChecked == true) {
            // all assignment rows are placed relative to the last row before this section
            val lastRowNumber = sheet.last().rowNum
            // The fixed rows end at row 22, so the title lands on row 24, the column headings on
            // row 25 and the first assignment on row 26.
            rownumber = lastRowNumber + 2
            sheet.createRow(rownumber).createCell(0).apply {
                setCellValue("Assignment")
                setCellStyle(reportNoteCellStyle)
            }
            var marks: String
            rownumber = lastRowNumber + 3
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Assignment Name")
                    setCellStyle(cellStyle)
                }
                createCell(1).apply {
                    setCellValue("Obtained Mark")
                    setCellStyle(cellStyle)
                }
            }
            rownumber = lastRowNumber + 4
            // fenteTixReport is smart-cast to non-null here because the enclosing check compared a
            // safe call with true; rownumber advances by one for each assignment.
            fenteTixReport.viewAssignmentsList.forEach {
                // A differing adjusted mark is shown as the signed difference followed by the
                // adjusted mark. Obtained 8.0 and adjusted 9.5 give "(+1.50) 9.5", while adjusted
                // 7.0 gives "(-1.00) 7.0", because a negative difference already carries its minus
                // sign and only non-negative ones get "+". Equal marks show the obtained mark
                // alone.
                marks = if ((it.adjustedMark != it.obtainedMark)) {
                    "(${if ((it.adjustedMark?.minus(it.obtainedMark.orDefault())).orDefault() < 0.0f
                    ) "" else "+"}${
                        ("%.2f".format(
                            it.adjustedMark?.minus(
                                it.obtainedMark.orDefault()
                            )
                        ))
                    })" + " ${it.adjustedMark}"
                } else {
                    "${it.obtainedMark}"
                }
                sheet.createRow(rownumber).apply {
                    createCell(0).apply {
                        setCellValue(it.assignmentTitle)
                        setCellStyle(subCellStyle)
                    }
                    createCell(1).apply {
                        // Appends the assignment total: with a total of 10.0 the first example
                        // above becomes "(+1.50) 9.5 / 10.0".
                        setCellValue("$marks / ${it.totalMark.orDefault()}")
                        setCellStyle(subCellStyle)
                    }
                }
                rownumber++
            }
        }
        // Written only when the flag is set and the adjustment is non-zero; the reason goes into
        // column 2 only when isAdjustmentReasonChecked is also true.
        if ((fenteTixReport?.isMarkAdjustmentChecked == true) &&
            (fenteTixReport.adjustedMark != 0.0f)
        ) {
            rownumber =
                (sheet.last().rowNum + 2)
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Mark Adjustments")
                    setCellStyle(reportNoteCellStyle)
                }
                createCell(1).apply {
                    setCellValue("${fenteTixReport.adjustedMark}")
                    setCellStyle(reportNoteCellStyle)
                }
                if (fenteTixReport.isAdjustmentReasonChecked == true) {
                    createCell(2).apply {
                        setCellValue(fenteTixReport.adjustmentReason)
                        setCellStyle(reportNoteCellStyle)
                    }
                }
            }
        }
        // Written whenever isObtainedMarkChecked is true, with no non-zero check; the cell
        // summarises obtainedMark, obtainedTotalMark and obtainedPercentage.
        if ((fenteTixReport?.isObtainedMarkChecked == true)) {
            rownumber =
                (sheet.last().rowNum + 2)
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Obtained Marks before Extra & Deduction marks")
                    setCellStyle(reportNoteCellStyle)
                }
                createCell(1).apply {
                    // computed but not written to the sheet
                    val obtainedMarkText = if (fenteTixReport.equivalenceMark.orDefault() >
                        fenteTixReport.totalMark.orDefault()
                    ) {
                        val difference = abs(
                            fenteTixReport.totalMark.orDefault() -
                                    fenteTixReport.equivalenceMark.orDefault()
                        )
                        TextFormatter.padDecimal(fenteTixReport.totalMark.orDefault())
                        "%.2f".format(difference)
                    } else {
                        "%.2f".format(fenteTixReport.equivalenceMark)
                    }
                    setCellValue(
                        "${
                            formatMarkSummary(
                                fenteTixReport.obtainedMark,
                                fenteTixReport.obtainedTotalMark,
                                fenteTixReport.obtainedPercentage
                            )
                        }"
                    )
                    setCellStyle(reportNoteCellStyle)
                }
            }
        }
        // Extra and deducted marks each appear only when flagged and non-zero, and a deduction
        // reason goes into column 2 only when isDeductionReasonChecked is true.
        if (fenteTixReport?.isExtraMarkChecked == true &&
            fenteTixReport.extraMarks != 0.0f
        ) {
            rownumber =
                (sheet.last().rowNum + 2)
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Extra Marks")
                    setCellStyle(reportNoteCellStyle)
                }
                createCell(1).apply {
                    setCellValue("${fenteTixReport.extraMarks}")
                    setCellStyle(reportNoteCellStyle)
                }
            }
        }
        if (fenteTixReport?.isDeductedMarkChecked == true &&
            fenteTixReport.deductedMark != 0.0f
        ) {
            rownumber =
                (sheet.last().rowNum + 2)
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Deducted Marks")
                    setCellStyle(reportNoteCellStyle)
                }
                createCell(1).apply {
                    setCellValue("${fenteTixReport.deductedMark}")
                    setCellStyle(reportNoteCellStyle)
                }
                if (fenteTixReport.isDeductionReasonChecked == true) {
                    createCell(2).apply {
                        setCellValue(fenteTixReport.deductionReason.toString())
                        setCellStyle(reportNoteCellStyle)
                    }
                }
            }
        }
        // This final line is written for every report, whatever the flags, two rows below the last
        // section.
        rownumber =
            (sheet.last().rowNum + 2)
        sheet.createRow(rownumber).apply {
            createCell(0).apply {
                setCellValue("Final Obtained Marks after Extra & Deduction marks")
                setCellStyle(reportNoteCellStyle)
            }
            // The denominator is totalMark only when isExtraMarkAddedAfter and isEquivalenceActive
            // are both true. In every other case, including a null report, obtainedTotalMark is
            // used, and orDefault is applied to whichever is chosen.
            val finalTotalMark = (
                if (fenteTixReport?.isExtraMarkAddedAfter == true &&
                    fenteTixReport.isEquivalenceActive == true
                ) {
                    fenteTixReport.totalMark
                } else {
                    fenteTixReport?.obtainedTotalMark
                }
            ).orDefault()
            // A final mark above the denominator is shown as the padded denominator followed by
            // the excess: 105.0 against 100.0 gives TextFormatter.padDecimal(100.0) followed by
            // "(+5.00)". Otherwise the final mark is rounded to two decimals.
            val finalMark = ("${
                if ((fenteTixReport?.finalObtainedMark.orDefault() >
                            finalTotalMark)
                ) {
                    "${ TextFormatter.padDecimal(finalTotalMark) } (+${
                        ("%.2f".format(
                            abs(
                                finalTotalMark.orDefault() -
                                        fenteTixReport?.finalObtainedMark.orDefault()
                            )
                        ))
                    })"

                } else {
                    "%.2f".format( fenteTixReport?.finalObtainedMark)
                }
            }")
            // finalTotalMark is repeated as the "out of" value, so a mark above it reads as that
            // total plus the excess, out of the same total, followed by totalPercentage.
            createCell(1).apply {
                setCellValue(formatMarkSummary(
                    finalMark,
                    finalTotalMark,
                    fenteTixReport?.totalPercentage)
                )
                setCellStyle(reportNoteCellStyle)
            }
        }
        // Writes "Equivalent to N marks" as the label and "equivalenceMark / equivalentMark" as
        // the value.
        if (fenteTixReport?.isMarkEquivalenceChecked == true) {
            rownumber =
                (sheet.last().rowNum + 2)
            sheet.createRow(rownumber).apply {
                createCell(0).apply {
                    setCellValue("Equivalent to ${fenteTixReport.equivalentMark} marks")
                    setCellStyle(reportNoteCellStyle)
                }
                createCell(1).apply {
                    setCellValue("${fenteTixReport.equivalenceMark} / ${fenteTixReport.equivalentMark}")
                    setCellStyle(reportNoteCellStyle)
                }
            }
        }

        // The file is written only after every row has been filled. The input stream closes last: on the
        // JVM, closing a stream made from a descriptor closes the descriptor itself.
        val outputStream = FileOutputStream(parcelFileDescriptor?.fileDescriptor)
        // write serialises the complete workbook in one pass, so rows or styles changed after this
        // call would not reach the file.
        workBook.write(outputStream)
        outputStream.close()
        inputStream.close()

        return file
    }
}
