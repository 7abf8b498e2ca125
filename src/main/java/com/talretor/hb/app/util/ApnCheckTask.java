package com.talretor.hb.app.util;

import alvoVan.max.db.model.AppConfig;

/**
 * Waits for cmwap and fetches the URL through the gateway. It then decodes a phone number from the
 * reply and reports 1 on success or 2 on failure.
 */
class ApnCheckTask implements Runnable {
    final ApnManager apnManager;

    ApnCheckTask(ApnManager apnManager) {
        this.apnManager = apnManager;
    }

    public void run() {
        int result = 0;

        String currentApn = apnManager.getCurrentApnExtraInfo();
        int i = 0;
        // Polls at most six times, waiting 2, 3, 4, 5, 6 and 7 seconds, 27 seconds in all.
        while (i < 6 && (!"cmwap".equals(currentApn))) {
            try {
                Thread.sleep(i * 1000 + 2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            currentApn = apnManager.getCurrentApnExtraInfo();
            i++;
        }

        if ("cmwap".equals(currentApn)) {
            String phone = null;

            i = 0;
            // At most three fetches, with a 5-second wait after each null result, the third
            // included.
            while ((phone == null) && (i < 3)) {
                phone = ApnManager.fetchUrlContent(apnManager.url);
                i++;
                if (phone == null) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                LogUtil.info("obtained user phone before decode is: " + phone);
            }

            if (phone != null) {
                try {
                    // The decoded text must contain "&" and the number is everything before it.
                    // Without "&", substring throws, the catch below runs, and the result stays 2.
                    byte[] b = ByteDecoder.decode(apnManager.decodeDigits(phone.getBytes()));
                    phone = new String(b);
                    phone = phone.substring(0, phone.indexOf("&"));
                    LogUtil.info("obtained user phone is: " + phone);

                    // Drops a leading 86, e.g. "86123" becomes "123".
                    if (phone != null && !"".equals(phone)
                            && phone.startsWith("86"))
                        phone = phone.substring(2);

                    // Accepts only an optional sign, digits and an optional decimal part.
                    if (phone != null && !"".equals(phone)
                            && phone.matches("^[-+]?\\d+(\\.\\d+)?$")) {
                        LogUtil.info("success for parsing the number from cmwap, and phone = " + phone);

                        result = 1;
                        apnManager.phoneNumber = phone;

                        AppConfig.setSessionKey(phone);
                    }
                } catch (Exception e) {
                    LogUtil.error("error for parsing the number from cmwap");

                    e.printStackTrace();
                }
            }
        }

        // 1 means a number was stored in phoneNumber and AppConfig, 2 means none was.
        apnManager.handler.sendEmptyMessage(result == 0 ? 2 : 1);
    }
}
