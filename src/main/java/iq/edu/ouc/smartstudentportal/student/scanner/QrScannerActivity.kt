/*
 * Shows a live barcode camera view, stops at the first decoded code and returns its text as a
 * RESULT_OK extra before finishing. The back button finishes with no result, so the caller sees
 * RESULT_CANCELED. The camera runs only between onResume and onPause.
 */
package iq.edu.ouc.smartstudentportal.student.scanner

import android.content.Intent
import android.os.Bundle
import iq.edu.ouc.smartstudentportal.student.databinding.ActivityQrScannerBinding
import iq.edu.ouc.smartstudentportal.student.ui.BaseActivity

/** Scans one QR code and hands its text back to the caller as "scanned_qr_payload". */
class QrScannerActivity : BaseActivity() {

    private lateinit var binding: ActivityQrScannerBinding
    /**
     * Tracks the torch so each tap switches it to the opposite state.
     */
    private var torchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.barcodeScannerView.decodeSingle { result ->
            setResult(RESULT_OK, Intent().putExtra("scanned_qr_payload", result.text))
            finish()
        }

        binding.btnTorch.setOnClickListener {
            torchOn = !torchOn
            if (torchOn) binding.barcodeScannerView.setTorchOn() else binding.barcodeScannerView.setTorchOff()
        }

        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeScannerView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeScannerView.pause()
    }
}
