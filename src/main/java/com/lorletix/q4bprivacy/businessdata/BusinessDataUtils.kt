/*
 * Fixed placeholder strings for a company, employee email, name and title; the test providers use
 * the email and name.
 */
package com.lorletix.q4bprivacy.businessdata

object BusinessDataUtils {
  const val COMPANY_NAME_PLACEHOLDER: String = "Company ltd"
  const val EMPLOYEE_EMAIL: String = "jon@company.com"
  const val EMPLOYEE_NAME: String = "Jon Wick"
  const val EMPLOYEE_TITLE_PLACEHOLDER: String = "Self-employed"
}
