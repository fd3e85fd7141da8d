/*
 * Decides whether the device counts as low-performing. It reads each CPU core's maximum frequency
 * from sysfs on the IO dispatcher, then counts how many cores fall into a low band and how many
 * into a mid band.
 */
package com.garrezo.domain

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckDevicePerformanceUseCase @Inject constructor(private val ioDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(): Boolean = withContext(ioDispatcher) {
        val cpuFreq = getMaxCpuFreqOfAllCores()
        val countAmountOfLowPerformingCores = cpuFreq.filter {
            // The sysfs values are in kHz, so 1_500_000 means 1.5 GHz and 2_100_000 means 2.1 GHz.
            it < 1_500_000
        }.size
        val countAmountOfMidPerformingCores = cpuFreq.filter {
            it < 2_100_000 && it >= 1_500_000
        }.size
        // Both bands need at least four cores. Eight cores, four at 1.2 GHz and four at 1.8 GHz,
        // give true. Four at 1.2 GHz, three at 1.8 GHz and one at 2.4 GHz give false.
        val isPerformanceLevelLow =
            (countAmountOfLowPerformingCores >= 4 && countAmountOfMidPerformingCores >= 4)
        isPerformanceLevelLow
    }

    // Reads each core's maximum frequency until no further core entry exists.
    private fun getMaxCpuFreqOfAllCores(): MutableList<Long> {
        val cpuFreqCoreList: MutableList<Long> = mutableListOf()
        var coreIndex = 0

        try {

            while (true) {

                val path = "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/cpuinfo_max_freq"
                val maxFreqFile = File(path)

                if (!maxFreqFile.exists())
                    break

                var maxFrequency: Long
                InputStreamReader(FileInputStream(maxFreqFile)).use { ir ->
                    maxFrequency = ir.readText().trim().toLong()
                    cpuFreqCoreList.add(maxFrequency)
                }
                coreIndex++

            }
        } catch (ex: Exception) {
            // A read or parse failure ends the scan but keeps the cores read so far. An empty list
            // makes invoke return false.
            ex.printStackTrace()
        }
        return cpuFreqCoreList

    }

}
