/*
 * Groups a list of FlexiFormSignerDetails with a category id.
 */
package com.dalvetix.emSigner.models;

import java.util.ArrayList;

public class FlexiFormControlValueForm {
    ArrayList<FlexiFormSignerDetails> flexiFormSignerDetailsArrayList;
    int CategoryId;

}
