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
import nk.w_2
import vk.h_2

/**
 * Reads the institute from preferences once per instance, so a later change of institute needs a
 * new exporter to change the college name or logo.
 */
class GradeReportExporter(
    context: Context
) {
    private val college: CollegeListModel?
    private val logo: Bitmap?

    init {
        val gson = Gson()
        val collegeJson: String? = AppPreferences(context).getApplicationInstitute()
        // A missing preference leaves college null; later uses go through null-safe calls or the
        // "Sample College" fallback.
        college =
            collegeJson?.let { gson.fromJson<CollegeListModel>(it, object : jc.a_2<CollegeListModel>() {}.f()) }

        val collegeCode = TextFormatter.orEmpty(college?.collegeCode)
        // Each staging code maps to the same logo as its production code; a code matching none of
        // these picks ic_default_logo.
        val logoRes = when (collegeCode) {
            "ISNC", "ISNC-Staging" -> DrawableRes.ic_institution_logo_primary
            "SBMCH", "SBMCH-Staging" -> DrawableRes.ic_institution_logo_secondary
            "SLA" -> DrawableRes.ic_institution_logo_tertiary
            "UPM" -> DrawableRes.ic_institution_logo_quaternary
            else-> DrawableRes.ic_default_logo
        }
        // getDrawable can return null, which leaves logo null.
        logo = ContextCompat.getDrawable(context, logoRes)?.toBitmap()
    }

    private fun logoPngBytes(): ByteArray {
        val stream = ByteArrayOutputStream()
        // When logo is null nothing is written, so the result is an empty byte array. PNG is
        // lossless, so the quality argument 100 has no effect.
        logo?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    private fun buildBrandColor(workBook: w_2): ok.c_2 {
        val hexColor = "147AFC"
        // 0x147AFC splits into red 0x14 = 20, green 0x7A = 122, blue 0xFC = 252.
        val colorVal = hexColor.toLong(16)
        return workBook.p().a(
            (colorVal shr 16 and 0xFF).toInt(),
            (colorVal shr 8 and 0xFF).toInt(),
            (colorVal and 0xFF).toInt()
        )
    }

    private fun exportTimestamp(): String {
        // The date and the time each read currentUtcTimestamp separately.
        val dateTime = DateUtils.formatDayMonthYearFromUtc(DateUtils.currentUtcTimestamp)
        val time = DateUtils.formatTimeAmPmCapitalized(DateUtils.currentUtcTimestamp)
        return "$dateTime & $time"
    }

    private fun formatMarkSummary(
        obtainedMark: Any?,
        totalMark: Double?,
        percentage: Float?
    ): String {
        // Null arguments appear as the text "null". Example: 45.5, 50.0, 91.0f gives "45.5 out of
        // 50.0 (91.0%)".
        return "$obtainedMark out of $totalMark ($percentage%)"
    }


    /**
     * The sheet goes to parcelFileDescriptor. file is returned as passed, null included.
     */
    fun writeWorkbook(
        file: DocumentFile?,
        parcelFileDescriptor: ParcelFileDescriptor?,
        academicYear: String?,
        reportName: String?,
        fenteTixReport: GradeReportsItem?,
    ): DocumentFile? {

        val workBook = w_2()
        val headerCellStyle = workBook.k()
        val subHeaderCellStyle = workBook.k()
        val cellStyle = workBook.k()
        val subCellStyle = workBook.k()
        val reportNoteCellStyle = workBook.k()
        val headerFont = workBook.l()
        val subHeaderFont = workBook.l()
        val subCellFont = workBook.l()
        // FileInputStream throws NullPointerException when given a null descriptor, so
        // parcelFileDescriptor must be non-null.
        val inputStream = FileInputStream(parcelFileDescriptor?.fileDescriptor)
        val sheet = workBook.m(reportName)
        val drawing = sheet.e()
        val anchor = workBook.o().a()

        headerFont.c(9.toShort())
        headerFont.b(700.toShort())
        headerFont.d(15.toShort())

        subHeaderFont.c(9.toShort())
        subHeaderFont.b(700.toShort())
        subHeaderFont.d(12.toShort())

        subCellFont.d(12.toShort())

        headerCellStyle.l(buildBrandColor(workBook).a())
        headerCellStyle.m(10.toShort())
        headerCellStyle.f(2.toShort())
        headerCellStyle.p(true)
        headerCellStyle.o(1.toShort())
        headerCellStyle.n(headerFont)

        anchor.e(3)
        anchor.c(0)
        anchor.d(1)
        anchor.b(0)
        anchor.a(8)

        val picture = drawing.c(anchor, workBook.j(logoPngBytes(), 6))
        picture.i(255, 255, 255)

        val rowDate = sheet.f(0)
        sheet.b(wk.b_2(0, 7, 1, 1))
        val cellDate = rowDate.f(1)
        // The fallback covers both a null college and a null collegeName.
        cellDate.w(college?.collegeName ?: "Sample College")
        cellDate.u(headerCellStyle)

        sheet.w(0, 9000)
        sheet.w(1, 7500)
        sheet.w(2, 7500)
        sheet.w(3, 7500)

        subHeaderCellStyle.l(h_2.LIGHT_BLUE.e())
        subHeaderCellStyle.m(10.toShort())
        subHeaderCellStyle.o(1.toShort())
        subHeaderCellStyle.f(2.toShort())
        subHeaderCellStyle.p(true)
        subHeaderCellStyle.n(subHeaderFont)


        cellStyle.l(buildBrandColor(workBook).a())
        cellStyle.m(10.toShort())
        cellStyle.f(1.toShort())
        cellStyle.p(true)
        cellStyle.o(1.toShort())
        cellStyle.n(subHeaderFont)
        cellStyle.g(2.toShort())
        cellStyle.j(2.toShort())
        cellStyle.h(2.toShort())
        cellStyle.i(2.toShort())


        subCellStyle.o(1.toShort())
        subCellStyle.f(1.toShort())
        subCellStyle.p(true)
        subCellStyle.n(subCellFont)
        subCellStyle.g(2.toShort())
        subCellStyle.j(2.toShort())
        subCellStyle.h(2.toShort())
        subCellStyle.i(2.toShort())

        reportNoteCellStyle.o(1.toShort())
        reportNoteCellStyle.f(1.toShort())
        reportNoteCellStyle.p(true)
        reportNoteCellStyle.n(subCellFont)

        // Rows 1 to 8 are not written by this method.
        val rownine = sheet.f(9)
        val rowten = sheet.f(10)
        val rowEleven = sheet.f(11)
        val rowTwelve = sheet.f(12)
        val rowThirteen = sheet.f(13)
        val rowFourteen = sheet.f(14)

        rownine.f(0).apply {
            w("Academic Year")
            u(subCellStyle)
        }
        rownine.f(1).apply {
            u(subCellStyle)
            // Example: "Academic Year X" becomes "X". A null academicYear is written as "null",
            // and so is any other null value passed through toString() below.
            w(academicYear?.removePrefix("Academic Year ").toString())
        }
        rowten.f(0).apply {
            w("Program Name")
            u(subCellStyle)
        }
        rowten.f(1).apply {
            u(subCellStyle)
            w(fenteTixReport?.programName.toString())
        }
        rowEleven.f(0).apply {
            w("Year/Level/Term")
            u(subCellStyle)
        }
        rowEleven.f(1).apply {
            u(subCellStyle)
            // A null year, level or term is written as "null" between the " / " separators.
            w("${TextFormatter.toCapitalized(fenteTixReport?.year)} / ${fenteTixReport?.level} / ${
                TextFormatter.toCapitalized(
                    fenteTixReport?.term
                )
            }")
        }
        rowTwelve.f(0).apply {
            w("Course Name")
            u(subCellStyle)
        }
        rowTwelve.f(1).apply {
            u(subCellStyle)
            w(fenteTixReport?.courseName.toString())
        }
        rowThirteen.f(0).apply {
            w("Report Name")
            u(subCellStyle)
        }
        rowThirteen.f(1).apply {
            u(subCellStyle)
            w("Course Wise Assignment Report")
        }
        rowFourteen.f(0).apply {
            w("Export Date & Time")
            u(subCellStyle)
        }
        rowFourteen.f(1).apply {
            u(subCellStyle)
            w(exportTimestamp())
        }

        sheet.f(16).f(0).apply {
            w("Published By")
            u(reportNoteCellStyle)
        }

        sheet.f(17).apply {
            f(0).apply {
                w("Staff Name")
                u(cellStyle)
            }
            f(1).apply {
                w("Date")
                u(cellStyle)
            }
            f(2).apply {
                w("Time")
                u(cellStyle)
            }
        }

        sheet.f(18).apply {
            f(0).apply {
                w(fenteTixReport?.publishedBy.toString())
                u(subCellStyle)
            }
            f(1).apply {
                w(DateUtils.formatDayMonthYearFromUtc(fenteTixReport?.publishedOn))
                u(subCellStyle)
            }
            f(2).apply {
                w(DateUtils.formatTimeAmPm(fenteTixReport?.publishedOn))
                u(subCellStyle)
            }
        }

        sheet.f(20).f(0).apply {
            w("Final Obtained Marks")
            u(reportNoteCellStyle)
        }
        sheet.f(21).apply {
            f(0).apply {
                w("Marks")
                u(cellStyle)
            }
            f(1).apply {
                w("Percentage")
                u(cellStyle)
            }
            f(2).apply {
                w("Grade")
                u(cellStyle)
            }
            f(3).apply {
                w("Critical Cut-off Status")
                u(cellStyle)
            }

        }

        sheet.f(22).apply {
            f(0).apply {
                // Example: 45.678 and 50.0 give "45.68 Out of 50.0 marks". A null mark formats as
                // "null".
                w("${"%.2f".format(fenteTixReport?.finalObtainedMark)} Out of ${fenteTixReport?.totalMark} marks")
                u(subCellStyle)
            }
            f(1).apply {
                w("${fenteTixReport?.totalPercentage}%")
                u(subCellStyle)
            }
            f(2).apply {
                w(fenteTixReport?.grade.toString())
                u(subCellStyle)
            }
            f(3).apply {
                w(fenteTixReport?.cutOffStatus.toString())
                u(subCellStyle)
            }

        }

        var rownumber: Int
        if (fenteTixReport?.isListAssignmentChecked == true) {
            // all assignment rows are placed relative to the last row before this section
            val lastRowNumber = sheet.last().S()
            // This leaves one blank row between the last row written and the "Assignment" title.
            // The header follows on the next row, then one row per assignment.
            rownumber = lastRowNumber + 2
            sheet.f(rownumber).f(0).apply {
                w("Assignment")
                u(reportNoteCellStyle)
            }
            var marks: String
            rownumber = lastRowNumber + 3
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Assignment Name")
                    u(cellStyle)
                }
                f(1).apply {
                    w("Obtained Mark")
                    u(cellStyle)
                }
            }
            rownumber = lastRowNumber + 4
            fenteTixReport.viewAssignmentsList.forEach {
                // Shows the signed change and then the adjusted mark. Example: obtained 8.0,
                // adjusted 9.5 gives "(+1.50) 9.5". Adjusted 7.0 gives "(-1.00) 7.0". No "+" is
                // added for a negative change because the formatted number already has its minus
                // sign.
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
                sheet.f(rownumber).apply {
                    f(0).apply {
                        w(it.assignmentTitle)
                        u(subCellStyle)
                    }
                    f(1).apply {
                        w("$marks / ${it.totalMark.orDefault()}")
                        u(subCellStyle)
                    }
                }
                rownumber++
            }
        }
        // The row appears only when the flag is set and the adjustment is nonzero. The reason goes
        // in column 2 only when isAdjustmentReasonChecked is true.
        if ((fenteTixReport?.isMarkAdjustmentChecked == true) &&
            (fenteTixReport.adjustedMark != 0.0f)
        ) {
            // Like each later section, this one starts two rows below the last row, which leaves a
            // blank row in between.
            rownumber =
                (sheet.last().S() + 2)
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Mark Adjustments")
                    u(reportNoteCellStyle)
                }
                f(1).apply {
                    w("${fenteTixReport.adjustedMark}")
                    u(reportNoteCellStyle)
                }
                if (fenteTixReport.isAdjustmentReasonChecked == true) {
                    f(2).apply {
                        w(fenteTixReport.adjustmentReason)
                        u(reportNoteCellStyle)
                    }
                }
            }
        }
        if ((fenteTixReport?.isObtainedMarkChecked == true)) {
            rownumber =
                (sheet.last().S() + 2)
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Obtained Marks before Extra & Deduction marks")
                    u(reportNoteCellStyle)
                }
                f(1).apply {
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
                    // The cell shows the pre-adjustment obtained values.
                    w(
                        "${
                            formatMarkSummary(
                                fenteTixReport.obtainedMark,
                                fenteTixReport.obtainedTotalMark,
                                fenteTixReport.obtainedPercentage
                            )
                        }"
                    )
                    u(reportNoteCellStyle)
                }
            }
        }
        // Zero extra marks skip the row even when the flag is set.
        if (fenteTixReport?.isExtraMarkChecked == true &&
            fenteTixReport.extraMarks != 0.0f
        ) {
            rownumber =
                (sheet.last().S() + 2)
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Extra Marks")
                    u(reportNoteCellStyle)
                }
                f(1).apply {
                    w("${fenteTixReport.extraMarks}")
                    u(reportNoteCellStyle)
                }
            }
        }
        // Zero deducted marks skip the row. The reason is added only when isDeductionReasonChecked
        // is true.
        if (fenteTixReport?.isDeductedMarkChecked == true &&
            fenteTixReport.deductedMark != 0.0f
        ) {
            rownumber =
                (sheet.last().S() + 2)
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Deducted Marks")
                    u(reportNoteCellStyle)
                }
                f(1).apply {
                    w("${fenteTixReport.deductedMark}")
                    u(reportNoteCellStyle)
                }
                if (fenteTixReport.isDeductionReasonChecked == true) {
                    f(2).apply {
                        w(fenteTixReport.deductionReason.toString())
                        u(reportNoteCellStyle)
                    }
                }
            }
        }
        // This row is written for every report, whatever the flags.
        rownumber =
            (sheet.last().S() + 2)
        sheet.f(rownumber).apply {
            f(0).apply {
                w("Final Obtained Marks after Extra & Deduction marks")
                u(reportNoteCellStyle)
            }
            // totalMark is used only when the extra marks are added after equivalence and
            // equivalence is active. Otherwise obtainedTotalMark is used.
            val finalTotalMark = (
                if (fenteTixReport?.isExtraMarkAddedAfter == true &&
                    fenteTixReport.isEquivalenceActive == true
                ) {
                    fenteTixReport.totalMark
                } else {
                    fenteTixReport?.obtainedTotalMark
                }
            ).orDefault()
            // A mark above the total is shown as the total followed by the excess. Example: total
            // 50, final 53.25 gives the padDecimal form of 50 and then " (+3.25)". A mark at or
            // below the total shows with two decimals.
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
            f(1).apply {
                w(formatMarkSummary(
                    finalMark,
                    finalTotalMark,
                    fenteTixReport?.totalPercentage)
                )
                u(reportNoteCellStyle)
            }
        }
        if (fenteTixReport?.isMarkEquivalenceChecked == true) {
            rownumber =
                (sheet.last().S() + 2)
            sheet.f(rownumber).apply {
                f(0).apply {
                    w("Equivalent to ${fenteTixReport.equivalentMark} marks")
                    u(reportNoteCellStyle)
                }
                f(1).apply {
                    w("${fenteTixReport.equivalenceMark} / ${fenteTixReport.equivalentMark}")
                    u(reportNoteCellStyle)
                }
            }
        }

        inputStream.close()
        // The file is written only after every row has been filled.
        val outputStream = FileOutputStream(parcelFileDescriptor?.fileDescriptor)
        workBook.x(outputStream)
        outputStream.close()

        return file
    }
}
